/*
 * Handles the shop-photo screen's activity results, with kind choosing the shape of the result:
 * kind 0 takes a (success, Uri) pair from a photo capture, and any other kind takes a map from
 * permission name to granted flag. After a successful capture, the fragment's captureType picks
 * one of three slots (inside, front, qr). That slot's placeholder is swapped for the camera
 * preview and retake button, a coroutine on the fragment's lifecycle scope loads the bitmap, and
 * the URI's last path segment is recorded as the photo's name. When every permission is granted,
 * capture restarts for the stored captureType.
 */
package app.onboarding2

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.utils.AppUtils
import kotlinx.coroutines.launch
import java.util.logging.Level
import java.util.logging.Logger

internal class ShopPhotoResultCallback(
    private val fragment: ShopPhotoFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The result must be a Pair of the success flag and the image Uri; any other shape
                // throws at the cast or on first use.
                val (isSuccess, imageUri) = result as Pair<Boolean, Uri>
                if (isSuccess) {
                    // captureType has to be set before the capture starts; null or any other value
                    // matches no branch and leaves the screen unchanged.
                    when (fragment.captureType) {
                        "inside" -> {

                            fragment.imgInside.visibility = View.GONE
                            fragment.imgInsideCamera.visibility = View.VISIBLE
                            fragment.btnRetakeInside.visibility = View.VISIBLE

                            try {
                                // The try covers only launching the load and reading the name; an
                                // exception thrown later inside the launched coroutine is not
                                // caught here.
                                fragment.lifecycleScope.launch {
                                    LoadBackPhotoAction(fragment, imageUri)()
                                }
                                fragment.shopPhotosDetails.backName = imageUri.pathSegments.last()
                            } catch (e: Exception) {
                                FirebaseUtil.logException(
                                    ShopPhotoFragment::class.java.name,
                                    "setupInsideImage",
                                    "" + e.message
                                )
                            }
                        }

                        "front" -> {
                            fragment.imgOutside.visibility = View.GONE
                            fragment.imgOutsideCamera.visibility = View.VISIBLE
                            fragment.btnRetakeOutside.visibility = View.VISIBLE

                            try {
                                fragment.lifecycleScope.launch {
                                    LoadFrontImageCoroutine(fragment, imageUri).load()
                                }
                                fragment.shopPhotosDetails.frontName = imageUri.pathSegments.last()
                            } catch (e: Exception) {
                                FirebaseUtil.logException(
                                    ShopPhotoFragment::class.java.name,
                                    "setupOutSideImage",
                                    "" + e.message
                                )
                            }
                        }

                        "qr" -> {
                            fragment.imgQrPlaceAtShop.visibility = View.GONE
                            fragment.imgQrViewCamera.visibility = View.VISIBLE
                            fragment.btnRetakeQrView.visibility = View.VISIBLE

                            try {
                                fragment.lifecycleScope.launch {
                                    LoadQrImageCoroutine(fragment, imageUri).load()
                                }
                                fragment.shopPhotosDetails.qrName = imageUri.pathSegments.last()
                            } catch (e: Exception) {
                                FirebaseUtil.logException(
                                    ShopPhotoFragment::class.java.name,
                                    "setupQrImage",
                                    "" + e.message
                                )
                            }
                        }
                    }
                } else {
                    // A false success flag is only logged; the placeholders and the stored names
                    // keep their earlier values.
                    Logger.getLogger("ij.p").log(Level.SEVERE, "Failed to capture shop photo")

                }
            }

            else -> {
                // Every kind other than 0 is read as a multiple-permission result.
                val permissions = result as Map<String, Boolean>
                // all() is true on an empty map, so an empty result counts as granted and restarts
                // the capture.
                val allGranted = permissions.values.all { it }
                if (allGranted) {

                    // Retries the capture that triggered the permission request; nothing happens
                    // when captureType is null.
                    fragment.captureType?.let { fragment.startPhotoCapture(it) }
                } else {
                    // Without the permissions the user is sent to the app settings
                    val activity = fragment.requireActivity()
                    val message = fragment.getString(R.string.enable_camera_storage_permission)
                    // The three texts shown come from string resources; requireActivity above
                    // throws IllegalStateException when the fragment is not attached.
                    AppUtils.openAppSetting(
                        activity,
                        message,
                        fragment.getString(R.string.camera_per_required),
                        false,
                        fragment.getString(R.string.enable_now)
                    )
                }
            }
        }
    }
}
