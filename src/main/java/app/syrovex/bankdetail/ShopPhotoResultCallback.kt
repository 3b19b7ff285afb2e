/*
 * Handles two kinds of activity result for the shop-photos fragment. The requestType fixed at
 * construction picks the kind: 0 is a camera capture and any other value is a permission request.
 * A successful capture shows the upload button and hides next, then decodes the photo. Based on
 * the fragment's photoType, it sets insidePhoto, outsidePhoto or qrPhoto, passes the bitmap to the
 * view model and stores the bytes. A permission result restarts capture when everything is granted
 * and otherwise opens the app-settings prompt. Decoding errors are logged and reported to
 * Firebase, never rethrown.
 */
package app.syrovex.bankdetail

import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.FileUtils
import com.ralbevex.syrovex.ui.SyroVexShopPhotosFragment
import java.io.FileNotFoundException
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Every result this instance receives goes to the same branch. With a nonzero requestType, the
 * result object is read as a map from permission to granted flag, not as a pair.
 */
class ShopPhotoResultCallback(private val fragment: SyroVexShopPhotosFragment, private val requestType: Int) : ActivityResultCallback<Pair<Boolean, Uri>> {
    override fun onActivityResult(result: Pair<Boolean, Uri>) {
        when (requestType) {
            // Camera capture result
            0 -> {
                // The Boolean is the capture outcome and the Uri is where the photo was written.
                val (capture, uri) = result as Pair<Boolean, Uri>
                // When capture is false, the screen does not change; only a log entry is written.
                if (capture) {
                    if (capture) {
                        (fragment.binding!!.btnUpload as Button).visibility = View.VISIBLE
                        fragment.binding!!.btnNext.visibility = View.GONE
                        // A null photoType, or any value other than "inside", "front" or "qr",
                        // still changes the buttons but leaves every photo field as it was.
                        fragment.photoType?.let { photoType ->
                            when (photoType) {
                                "inside" -> {
                                    try {
                                        // Decoding uses photoPath. The first element is the
                                        // bitmap and the second is the bytes kept through
                                        // storePhotoBytes. If this throws, no photo field is set
                                        // and no bytes are stored.
                                        val pair = FileUtils.getBitmapFormUri(fragment.requireContext(), uri, fragment.photoPath)
                                        val imageBitmap = pair?.first
                                        val imageByte = pair?.second
                                        // This assignment runs even when the pair is null, which
                                        // clears any earlier inside photo.
                                        fragment.insidePhoto = imageBitmap
                                        // If the uri has no path segments, last() throws here
                                        // after insidePhoto is already set. The bitmap is then
                                        // neither sent to the view model nor stored, and the catch
                                        // below logs the error.
                                        val fileName = uri.pathSegments.last()
                                        // The view model is told about the photo only when
                                        // decoding produced a bitmap.
                                        fragment.insidePhoto?.let { bitmap ->
                                            fragment.shopPhotosViewModel.listenShopPhotoEvent(photoType, bitmap)
                                        }
                                        // This also runs when decoding returned no pair, in which
                                        // case storePhotoBytes receives null.
                                        fragment.storePhotoBytes(imageByte)
                                    } catch (e: Exception) {
                                        // The reported method name, setupInsideImage, lets
                                        // Firebase events tell the three photo types apart.
                                        Logger.getLogger(SyroVexShopPhotosFragment.TAG).log(Level.SEVERE, e.message, e)
                                        val params = bundleOf("method_name" to "setupInsideImage", "exception" to "${e.message}")
                                        FirebaseUtil.logEvent("${SyroVexShopPhotosFragment::class.java.name} exception", params)
                                    }
                                }

                                "front" -> {
                                    // Same steps as the inside branch, but the result goes to
                                    // outsidePhoto.
                                    try {
                                        val pair = FileUtils.getBitmapFormUri(fragment.requireContext(), uri, fragment.photoPath)
                                        val imageBitmap = pair?.first
                                        val imageByte = pair?.second
                                        fragment.outsidePhoto = imageBitmap
                                        val fileName = uri.pathSegments.last()
                                        fragment.outsidePhoto?.let { bitmap ->
                                            fragment.shopPhotosViewModel.listenShopPhotoEvent(photoType, bitmap)
                                        }
                                        fragment.storePhotoBytes(imageByte)
                                    } catch (e: FileNotFoundException) {
                                        Logger.getLogger(SyroVexShopPhotosFragment.TAG).log(Level.SEVERE, e.message, e)
                                        val params = bundleOf("method_name" to "setupOutSideImage", "exception" to "${e.message}")
                                        FirebaseUtil.logEvent("${SyroVexShopPhotosFragment::class.java.name} exception", params)
                                    } catch (e: IOException) {
                                        Logger.getLogger(SyroVexShopPhotosFragment.TAG).log(Level.SEVERE, e.message, e)
                                        val params = bundleOf("method_name" to "setupOutSideImage", "exception" to "${e.message}")
                                        FirebaseUtil.logEvent("${SyroVexShopPhotosFragment::class.java.name} exception", params)
                                    } catch (e: Exception) {
                                        Logger.getLogger(SyroVexShopPhotosFragment.TAG).log(Level.SEVERE, e.message, e)
                                        val params = bundleOf("method_name" to "setupOutSideImage", "exception" to "${e.message}")
                                        FirebaseUtil.logEvent("${SyroVexShopPhotosFragment::class.java.name} exception", params)
                                    }
                                }

                                "qr" -> {
                                    // Same steps again for the QR photo, with the result going to
                                    // qrPhoto.
                                    try {
                                        val pair = FileUtils.getBitmapFormUri(fragment.requireContext(), uri, fragment.photoPath)
                                        val imageBitmap = pair?.first
                                        val imageByte = pair?.second
                                        fragment.qrPhoto = imageBitmap
                                        val fileName = uri.pathSegments.last()
                                        fragment.qrPhoto?.let { bitmap ->
                                            fragment.shopPhotosViewModel.listenShopPhotoEvent(photoType, bitmap)
                                        }
                                        fragment.storePhotoBytes(imageByte)
                                    } catch (e: Exception) {
                                        Logger.getLogger(SyroVexShopPhotosFragment.TAG).log(Level.SEVERE, e.message, e)
                                        val params = bundleOf("method_name" to "setupQrImage", "exception" to "${e.message}")
                                        FirebaseUtil.logEvent("${SyroVexShopPhotosFragment::class.java.name} exception", params)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Logger.getLogger(SyroVexShopPhotosFragment.TAG).log(Level.SEVERE, "Failed to capture shop photo")
                }
                return
            }

            // Permission request result
            else -> {
                // Each value in the map is cast to Boolean; a value of another type throws
                // ClassCastException here instead of counting as denied.
                val permissions = result as Map<*, *>
                // all() returns true for an empty map, so a result with no entries counts as
                // granted and starts capture.
                val isPermissionGranted = permissions.values.all { it as Boolean }
                if (isPermissionGranted) {
                    // Capture restarts with the photoType that was saved before the request; if it
                    // is null, nothing happens.
                    fragment.photoType?.let { photoType ->
                        fragment.startPhotoCapture(photoType)
                    }
                } else {
                    // A single denial is enough to land here; for example, two granted permissions
                    // and one denied one still open the settings prompt.
                    AppUtils.openAppSetting(
                        fragment.requireActivity(),
                        fragment.getString(R.string.enable_camera_storage_permission),
                        fragment.getString(R.string.camera_per_required),
                        false,
                        fragment.getString(R.string.enable_now)
                    )
                }
                return
            }
        }
    }
}
