/*
 * Lets an agent photograph a customer during onboarding and upload that photo with location
 * details. A tap on the front image button checks the storage permission and opens the camera at
 * imageUri. onActivityResult then writes GPS EXIF tags, compresses the file and previews it,
 * leaving imagePath on the compressed copy. The proceed button reads imagePath and aadhaarBlock
 * and needs location access. It builds a CustomerImageLocationRequest and subscribes the upload
 * through presenter. The order that works is capture, then proceed; proceeding with no photo only
 * shows an error dialog.
 */
package app.onboarding

import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import app.insurance.BaseFragment

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import app.auth.session.SessionHolder
import app.callbacks3.TaskCallback
import app.config.MerchantOptions
import app.frames.FrameGroups
import io.reactivex.disposables.CompositeDisposable
import app.network8.SingleSourceFactory
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import dto.CustomerImageLocationRequest
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import java.io.File
import java.io.IOException

class CustomerImageFragment : BaseFragment(), View.OnClickListener {

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null
    /**
     * Inflated in onCreateView; the lifecycle methods and onActivityResult use frontImageButton
     * from it, so they must not run before the view exists.
     */
    lateinit var rootView: View
    lateinit var frontImageButton: ImageButton
    /**
     * Set just before each camera launch and read back in onActivityResult, which dereferences it
     * with !! and so needs a launch to have happened first.
     */
    var imageUri: Uri? = null
    /**
     * Null until a capture returns; after a successful compression it points at the compressed
     * copy rather than the raw camera file.
     */
    var imagePath: String? = null
    /**
     * Disposed in onDestroyView; a CompositeDisposable disposes anything added after that at once.
     */
    val subscriptions = CompositeDisposable()
    var aadhaarBlock: AadhaarBlock? = null
    /**
     * Holds whichever error dialog was shown last so onPause can dismiss it and avoid a leaked
     * window.
     */
    var progressDialog: AlertDialog? = null
    lateinit var presenter: SingleSourceFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        rootView = inflater.inflate(
            R.layout.frag_onboard_image,
            null,
            false
        )

        val regularFont = AppUtil.getTondoRegularFont(context!!)
        val boldFont = AppUtil.getTondoBoldFont(context!!)
        val title = rootView.findViewById<TextView>(R.id.tv_frag_onboard_image_title)
        val header = rootView.findViewById<TextView>(R.id.tv_frag_onboard_image_headline)
        title.typeface = boldFont
        header.typeface = regularFont

        // The fragment needs a parcelable under the "aadhaarBlock" key; without it this !! throws
        // during view creation.
        aadhaarBlock = arguments!!.getParcelable("aadhaarBlock")
        title.text = "Customer Profile"
        rootView.findViewById<View>(R.id.btn_onboard_frag_image_proceed)
            .setOnClickListener(this)
        frontImageButton = rootView.findViewById(R.id.btn_onboard_image_front)
        return rootView
    }


    override fun onClick(v: View) {
        // The front button listener is attached in onResume, not here, so this branch only fires
        // while the fragment is resumed.
        if (v.id == R.id.btn_onboard_image_front) {
            if (PermissionUtils.hasPermission(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                imageUri = AppUtil.getAppDocumentsUri()
                AppUtil.launchCamera(activity!!, imageUri)
            } else {
                // Only asks for the permission; the camera launch after a grant happens in
                // onRequestPermissionsResult.
                PermissionUtils.requestPermission(
                    this@CustomerImageFragment,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    activity!!.getString(R.string.explain_storage_permission)
                )
            }
        } else if (v.id == R.id.btn_onboard_frag_image_proceed) {

            // Both the permission and an enabled location provider are needed; if either fails the
            // else branch calls initiateLocation(true) instead of uploading.
            if (
                PermissionUtils.hasPermission(
                    activity!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(activity!!)
            ) {

                if (!LocationChecks.i() || !LocationChecks.j()) {
                    AppUtil.showErrorDialog(
                        context!!,
                        getString(R.string.latlon_not_match)
                    )

                } else {
                    // Catches the case where proceed is tapped before any photo has been taken.
                    if (!AppUtil.isNotNullOrNull(imagePath)) {

                        progressDialog = AppUtil.showErrorDialog(
                            context,
                            getString(R.string.error_customer_image_take)
                        )

                    } else {
                        // A path can survive while its file has gone, so existence is checked
                        // again before uploading.
                        val imageFile = File(imagePath!!)
                        if (!imageFile.exists()) {
                            progressDialog = AppUtil.showErrorDialog(
                                context,
                                getString(R.string.error_customer_image_retake)
                            )
                        } else {
                            DialogUtil.showProgress(context!!)
                            val request = CustomerImageLocationRequest()

                            // The request fields come straight from aadhaarBlock and shared
                            // session and config values, and aadhaarBlock must be non-null here.
                            request.setCustType(aadhaarBlock!!.agentZone)
                            request.setCustomerId(aadhaarBlock!!.fatherName)
                            request.setFeSessionId(SessionHolder.feSessionId)
                            request.setVer(MerchantOptions.versionName)
                            request.setLatitude(latitude)
                            request.setLongitude(longitude)

                            // Upload the customer photo together with the request
                            SingleDoOnSubscribe(
                                SingleCreate(FrameGroups(1, presenter, request, imageFile)),
                                android.support.v4.media.session.MergedLambdas(this, 7)
                            ).subscribe(TaskCallback(this, 9))
                        }
                    }

                }

            } else {
                initiateLocation(true)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The result is used only when requestCode is 105, and only the first grant result is
        // checked, matching the single permission asked for in onClick.
        if (requestCode == 105) {
            // Check if the only required permission has been granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, launch the camera
                imageUri = AppUtil.getAppDocumentsUri()
                AppUtil.launchCamera(activity!!, imageUri)

            } else if (permissions.isNotEmpty()) {
                AppUtils2.onPermissionDenied(permissions[0], true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode 104 is handled, as the return from the camera launched with imageUri.
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {

                imagePath = imageUri!!.path
                AppUtils2.onImageCaptured(imagePath)


                val location = location
                val imageFile = File(imagePath!!)
                var tempCompressedImage: File? = null


                // A missing file means the capture failed; the original path is shown as is
                if (imageFile.exists()) {
                    // With no location, the photo keeps no GPS tags but is still compressed and
                    // previewed.
                    if (location != null) {
                        try {
                            val exif = ExifInterface(imageFile.absolutePath)
                            // EXIF keeps coordinates unsigned, so toExifRational drops the sign
                            // and the REF tags below carry the hemisphere.
                            exif.setAttribute(
                                ExifInterface.TAG_GPS_LATITUDE,
                                toExifRational(location.latitude)
                            )
                            exif.setAttribute(
                                ExifInterface.TAG_GPS_LATITUDE_REF,
                                if (location.latitude < 0) "S" else "N"
                            )
                            exif.setAttribute(
                                ExifInterface.TAG_GPS_LONGITUDE,
                                toExifRational(location.longitude)
                            )
                            exif.setAttribute(
                                ExifInterface.TAG_GPS_LONGITUDE_REF,
                                if (location.longitude < 0) "W" else "E"
                            )
                            // An IOException from opening or saving is swallowed, so a failed tag
                            // write never stops the compression step.
                            exif.saveAttributes()
                        } catch (e: IOException) {

                        }
                    }

                    // Compression runs only when the captured file exists; the output name is
                    // built from aadhaarBlock.fatherName plus "_CustomerImage".
                    tempCompressedImage = AppUtils2.compressImage(
                        imageFile,
                        95,
                        aadhaarBlock!!.fatherName + "_CustomerImage"
                    )
                }

                // When compression produced a file, the raw capture is deleted and imagePath moves
                // to the copy; otherwise the raw path stays in use.
                if (tempCompressedImage != null) {
                    val temp = imagePath
                    if (!TextUtils.isEmpty(temp)) {
                        File(temp!!).delete()
                    }


                    imagePath = tempCompressedImage.path
                }
                // Decodes whatever imagePath now holds, compressed or raw, passing 200 to
                // decodeBitmap for the preview.
                frontImageButton.setImageBitmap(AppUtils2.decodeBitmap(200, imagePath))

            } else if (resultCode == RESULT_CANCELED) {
                // Cancel and every other non-OK code show the same toast and leave imagePath as it
                // was, so an earlier capture remains valid.
                Toast.makeText(activity, "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(activity, "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                    .show()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = requireActivity().window
        // FLAG_SECURE applies to the whole host activity window, blocking screenshots and display
        // on non-secure screens while that window shows.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )

        // presenter must exist before onClick builds an upload, which is why it is created here
        // rather than lazily.
        presenter = SingleSourceFactory(2)
        // Location setup starts at creation so a fix may be ready by the time the photo is taken.
        initiateLocation(true)
    }

    override fun onPause() {
        super.onPause()
        // Detaching the listener while paused stops camera launches from a fragment that is not in
        // the foreground.
        frontImageButton.setOnClickListener(null)
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onResume() {
        super.onResume()
        frontImageButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        // Disposed before super so that nothing in the composite runs against a torn-down view.
        subscriptions.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Location work is stopped in onDestroy, not onDestroyView, matching its start in
        // onCreate.
        disposeLocation()
        super.onDestroy()
    }

    /**
     * Builds the EXIF degree/minute/second rational string; 12.5 gives degrees 12, minutesFull
     * 30.0, minutes 30, seconds 0, so "12/1,30/1,0/1000".
     */
    private fun toExifRational(coordinate: Double): String {
        val abs = Math.abs(coordinate)
        val degrees = abs.toInt()
        val minutesFull = (abs - degrees) * 60
        val minutes = minutesFull.toInt()
        // Seconds are kept in thousandths and truncated by toInt, so any precision below a
        // millisecond of arc is lost.
        val seconds = ((minutesFull - minutes) * 60 * 1000).toInt()
        return "$degrees/1,$minutes/1,$seconds/1000"
    }


}
