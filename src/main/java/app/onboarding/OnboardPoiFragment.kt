/*
 * Collects a document for onboarding: the user picks a document type in a spinner, types its
 * number, and photographs the front and, for most types, the back. Choosing a type runs
 * applyDocumentType, which stores selectedDocType, clears the number field and sets its input type
 * and length limit. The capture buttons start the camera, and onActivityResult compresses the
 * picture and keeps its path in frontImagePath or backImagePath. The proceed button checks
 * location, the number and both image files against the selected type, then sends an
 * OvdDetailsRequest with the image files through an RxJava Single.
 */
package app.onboarding

import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import app.insurance.BaseFragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import app.auth.session.IdDocumentType
import app.auth.session.SessionHolder
import app.callbacks3.TaskCallback
import app.config.MerchantOptions
import app.image.TaggedHolder
import app.network8.SingleSourceFactory
import io.reactivex.disposables.CompositeDisposable
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.t_2
import dto.OvdDetailsRequest
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

/**
 * The fragment is its own click listener, so onClick tells the two capture buttons and the proceed
 * button apart by view id.
 */
class OnboardPoiFragment : BaseFragment(), View.OnClickListener {

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    private lateinit var rootView: View
    /**
     * Read from the arguments in onCreateView; its custType and fatherName are used later in the
     * request and in image names, and the !! there throws if it is null.
     */
    var aadhaarBlock: AadhaarBlock? = null

    private lateinit var poiSpinner: SpinnerView
    /**
     * Filled in onCreateView, and the order of the adds sets each type's spinner position.
     */
    lateinit var documentTypes: ArrayList<IdDocumentType>

    lateinit var ovdNumberLayout: TextInputLayout
    lateinit var frontImageButton: ImageButton
    lateinit var backImageButton: ImageButton
    /**
     * Cleared in onDestroyView.
     */
    val disposables = CompositeDisposable()
    /**
     * First holds the raw camera output path, then the compressed copy's path once compression
     * succeeds; null or empty means no front picture has been taken yet.
     */
    var frontImagePath: String? = null
    var backImagePath: String? = null
    /**
     * Set in onClick before the camera starts, and read in onActivityResult to decide which path
     * and button get the new picture. It also stays set while storage permission is requested, so
     * a later grant captures the same side.
     */
    private var isFrontCapture = false
    /**
     * Set just before each camera launch, and onActivityResult reads its path, so it must not
     * change while the camera is open.
     */
    private var imageUri: Uri? = null
    var selectedDocType: IdDocumentType? = null
    private lateinit var uploader: SingleSourceFactory
    var frontFile: File? = null
    var backFile: File? = null
    /**
     * Holds the last error dialog shown, so onPause can dismiss it.
     */
    var dialog: AlertDialog? = null

    /**
     * Filters the number field had before any type was chosen; applyDocumentType rebuilds from
     * this copy each time, so length filters never pile up across type changes.
     */
    private lateinit var originalFilters: Array<InputFilter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the activity window blocks screenshots and hides the content in the
        // recent-apps view. Nothing here clears it, so it stays on after this fragment leaves.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The uploader is created once per fragment and passed to the upload in onClick.
        uploader = SingleSourceFactory(2)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_onboard_noeky_poi, null)
        // Paired with the unregister call in onDestroyView.
        MainThreadHolder.mainThreadConsumer.register(this)

        val robotoTondoRegular = AppUtil.getTondoRegularTypeFace(context)

        val robotoTondoBold = AppUtil.getTondoBoldTypeFace(context)

        val tvTitle = rootView.findViewById<TextView>(R.id.tv_frag_onboard_poi_title)
        val tvSubTitle = rootView.findViewById<TextView>(R.id.tv_frag_onboard_poi_headline)

        tvTitle.typeface = robotoTondoBold
        tvSubTitle.typeface = robotoTondoBold

        // The !! throws if the fragment was created without arguments.
        aadhaarBlock = arguments!!.getParcelable("aadhaarBlock")

        tvTitle.text = "Select Document Type"

        poiSpinner = rootView.findViewById(R.id.sp_frag_onboard_poi)

        ovdNumberLayout = rootView.findViewById(R.id.input_layout_ovd_number)

        AppUtil.applyLayoutTypeface(ovdNumberLayout, robotoTondoRegular)

        // Saved before applyDocumentType adds any LengthFilter.
        originalFilters = ovdNumberLayout.editText!!.filters

        documentTypes = ArrayList<IdDocumentType>()

        documentTypes.add(IdDocumentType(100))
        documentTypes.add(IdDocumentType(102))
        documentTypes.add(IdDocumentType(101))
        documentTypes.add(IdDocumentType(103))


        val adapter: ArrayAdapter<IdDocumentType> = ArrayAdapter<IdDocumentType>(
            requireActivity(), android.R.layout.simple_spinner_dropdown_item, documentTypes
        )
        poiSpinner.setOnItemSelectedListener(object : SpinnerView.OnItemSelectedListener {
            override fun onItemSelected(position: Int, data: Any) {
                val obj1 = data as IdDocumentType
                // Any position other than NONE shows the capture and number controls. Position
                // NONE hides them, but the item is still stored as selectedDocType.
                applyDocumentType(this@OnboardPoiFragment, obj1, position != NONE)
            }
        })

        poiSpinner.setAdapter(adapter)

        rootView.findViewById<View>(R.id.btn_onboard_frag_poi_proceed).setOnClickListener(this)

        frontImageButton = rootView.findViewById<ImageButton>(R.id.btn_onboard_poi_front)
        backImageButton = rootView.findViewById<ImageButton>(R.id.btn_onboard_poi_back)

        rootView.findViewById<TextView>(R.id.tv_onboard_poi_front).setTypeface(
            robotoTondoRegular
        )

        rootView.findViewById<TextView>(R.id.tv_onboard_poi_back).setTypeface(
            robotoTondoRegular
        )

        return rootView
    }

    override fun onPause() {
        super.onPause()

        // Capture buttons only react while the fragment is resumed; onResume attaches the
        // listeners again.
        frontImageButton.setOnClickListener(null)
        backImageButton.setOnClickListener(null)


        // Dismissed on pause so no error dialog stays attached to a paused fragment.
        if (dialog != null) dialog!!.dismiss()
        dialog = null
    }

    override fun onResume() {
        super.onResume()

        frontImageButton.setOnClickListener(this)
        backImageButton.setOnClickListener(this)

        // Thumbnails are rebuilt at size 200 from the stored paths each time the fragment resumes.
        if (!TextUtils.isEmpty(frontImagePath)) frontImageButton.setImageBitmap(
            AppUtils2.loadScaledBitmap(
                200, frontImagePath!!
            )
        )

        if (!TextUtils.isEmpty(backImagePath)) backImageButton.setImageBitmap(
            AppUtils2.loadScaledBitmap(
                200, backImagePath!!
            )
        )


    }

    /**
     * Prepares the file at absolutePath, compresses it at quality 90 under imageName, deletes the
     * raw capture and returns the new path. It returns null if the capture is missing (after
     * showing a retake dialog) or if compression fails; in both cases the caller keeps the raw
     * path.
     */
    private fun compressAndSaveImage(absolutePath: String, imageName: String?): String? {
        AppUtils2.prepareImageFile(absolutePath)
        val root: File = File(absolutePath)
        if (!root.exists()) {
            dialog = AppUtil.showErrorDialog(
                context, getString(
                    R.string.error_ovd_front_retake, selectedDocType!!.displayName
                )
            )
            return null
        }

        val imageFile = AppUtils2.compressImage(root, 90, imageName)
        if (imageFile == null) return null

        val mimeType = AppUtil.PDF_MIME_TYPE

        // The original capture is replaced by the compressed copy
        if (!TextUtils.isEmpty(absolutePath)) File(absolutePath).delete()
        return imageFile.path
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        disposables.clear()
    }

    override fun onClick(view: View) {
        // The side is recorded before any permission check, because the camera may only start
        // later from onRequestPermissionsResult.
        if (view.id == R.id.btn_onboard_poi_front || view.id == R.id.btn_onboard_poi_back) {
            if (view.id == R.id.btn_onboard_poi_front) {
                isFrontCapture = true
            } else if (view.id == R.id.btn_onboard_poi_back) {
                isFrontCapture = false
            }

            // With storage permission the camera starts at once; otherwise permission is requested
            // and the camera is launched from onRequestPermissionsResult if it is granted.
            if (PermissionUtils.hasPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                imageUri = AppUtil.getAppDocumentsUri()
                AppUtil.launchCamera(activity, imageUri)
            } else {
                PermissionUtils.requestPermission(
                    this@OnboardPoiFragment,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    requireActivity().getString(R.string.explain_location_permission)
                )
            }
        } else if (view.id == R.id.btn_onboard_frag_poi_proceed) {

            // Both fine-location permission and enabled location are needed; if either is missing,
            // initiateLocation(true) runs and nothing else is checked.
            if (PermissionUtils.hasPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(activity)
            ) {
                // If either LocationChecks call returns false, only the latlon_not_match error
                // dialog is shown.
                if (LocationChecks.i() && LocationChecks.j()) {
                    // With no type selected the click does nothing.
                    val docType = selectedDocType ?: return

                    if (TextUtils.isEmpty(AppUtil.getLayoutText(ovdNumberLayout))) {
                        AppUtil.showLayoutError(
                            ovdNumberLayout, getString(
                                R.string.error_ovd_number_empty, docType.displayName
                            )
                        )
                    } else {
                        // Upper-cased with the default locale, so the pattern and format checks
                        // see capital letters.
                        val ovdNumber =
                            AppUtil.getLayoutText(ovdNumberLayout).uppercase(Locale.getDefault())
                        var isValid = false

                        // A fixed-length type rejects numbers shorter than length. Any other type
                        // rejects numbers shorter than placeholderLength, or longer than maxLength
                        // unless maxLength is -1. Example: not fixed, placeholderLength 8,
                        // maxLength 12: 10 characters pass, 7 or 13 fail.
                        if (!(docType.fixedLength && ovdNumber.length < docType.length) && !(!docType.fixedLength && (ovdNumber.length < docType.placeholderLength || if (docType.maxLength == -1) false else ovdNumber.length > docType.maxLength))) {
                            val format = docType.validationPattern
                            // With no validationPattern the regex step is skipped; otherwise
                            // matches() must cover the whole number.
                            val pattern = if (format == null) null else Pattern.compile(format)

                            if (pattern == null || pattern.matcher(ovdNumber).matches()) {
                                // Code 100 also needs AppUtils2.isValidFormat, codes 101 to 105
                                // pass as they are, and any other code always fails.
                                isValid = when (docType.code) {
                                    100 -> AppUtils2.isValidFormat(ovdNumber)
                                    101, 102, 103, 104, 105 -> true
                                    else -> false
                                }
                            }
                        }

                        // Errors come in a fixed order: invalid number, then missing front image,
                        // then missing back image, and only the first one found is shown.
                        if (!isValid) {
                            AppUtil.showLayoutError(
                                ovdNumberLayout, getString(
                                    R.string.error_ovd_number_invalid, docType.displayName
                                )
                            )
                        } else if (!AppUtil.isNotNullOrNull(frontImagePath)) {
                            dialog = AppUtil.showErrorDialog(
                                context,
                                getString(
                                    R.string.error_ovd_front_take, docType.displayName
                                )
                            )
                        } else if (AppUtil.isNotNullOrNull(backImagePath) || docType.code == 101) {
                            // Type 101 needs no back image
                            frontFile = File(frontImagePath)
                            // The stored path is checked again on disk, because the file may be
                            // gone since capture.
                            if (!frontFile!!.exists()) {
                                dialog = AppUtil.showErrorDialog(
                                    context, getString(
                                        R.string.error_ovd_front_retake, docType.displayName
                                    )
                                )
                            } else {
                                // The back file is checked only when a back path exists, so type
                                // 101 can go on without one.
                                if (backImagePath != null) {
                                    backFile = File(backImagePath)
                                    if (!backFile!!.exists()) {
                                        dialog = AppUtil.showErrorDialog(
                                            context, getString(
                                                R.string.error_ovd_back_retake,
                                                docType.displayName
                                            )
                                        )
                                        return
                                    }
                                }


                                // customerId is filled from aadhaarBlock.fatherName, and the
                                // number is sent as typed in the field.
                                val requestModel = OvdDetailsRequest()
                                requestModel.setCustType(aadhaarBlock!!.custType)
                                requestModel.setCustomerId(aadhaarBlock!!.fatherName)
                                requestModel.setVer(MerchantOptions.versionName)
                                requestModel.setFeSessionId(SessionHolder.sessionId)
                                requestModel.setOvdNumber(AppUtil.getLayoutText(ovdNumberLayout))
                                requestModel.setOvdType(docType.documentCode)
                                // The progress dialog is shown before subscribing; nothing in this
                                // method closes it.
                                DialogUtil.showProgress(context)

                                // SingleCreate runs t_2 with the uploader, request and files when
                                // subscribed. SingleDoOnSubscribe first passes the subscription to
                                // TaggedHolder, and TaskCallback receives the result or error.
                                SingleDoOnSubscribe(
                                    SingleCreate(
                                        t_2(
                                            uploader, requestModel, frontFile, backFile, 2
                                        )
                                    ), TaggedHolder(this@OnboardPoiFragment, 7)
                                ).subscribe(
                                    TaskCallback(this@OnboardPoiFragment, 12)
                                )
                            }
                        } else {
                            dialog = AppUtil.showErrorDialog(
                                context,
                                getString(
                                    R.string.error_ovd_back_take, docType.displayName
                                )
                            )
                        }
                    }
                } else {
                    AppUtil.showErrorDialog(
                        context, getString(R.string.latlon_not_match)
                    )
                }
            } else {
                initiateLocation(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code are ignored here.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                if (isFrontCapture) {
                    // The camera wrote into imageUri, so its path is the raw capture.
                    frontImagePath = imageUri!!.path

                    // The image name is fatherName plus the side suffix, for example "X" gives
                    // "X_RFront".
                    val imageName = aadhaarBlock!!.fatherName + "_RFront"
                    val temp = compressAndSaveImage(frontImagePath!!, imageName)
                    // If compression failed, the raw path is kept and shown.
                    if (temp != null) frontImagePath = temp

                    frontImageButton.setImageBitmap(
                        AppUtils2.loadScaledBitmap(
                            400, frontImagePath!!
                        )
                    )
                } else {
                    backImagePath = imageUri!!.path

                    val imageName = aadhaarBlock!!.fatherName + "_RBack"
                    val temp = compressAndSaveImage(backImagePath!!, imageName)
                    if (temp != null) backImagePath = temp

                    backImageButton.setImageBitmap(
                        AppUtils2.loadScaledBitmap(
                            400, backImagePath!!
                        )
                    )
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelled and failed captures show the same toast and leave the earlier path and
                // thumbnail as they were.
                val message = getString(R.string.apb_error_image_capture)

                Toast.makeText(
                    requireActivity(), message, Toast.LENGTH_LONG
                ).show()
            } else {
                val message = getString(R.string.apb_error_image_capture)

                Toast.makeText(
                    requireActivity(), message, Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {

        // Only request code 105 is handled, and only the first result is looked at.
        if (requestCode == 105) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera starts for the side that isFrontCapture recorded when the button was
                // clicked.
                imageUri = AppUtil.getAppDocumentsUri()
                AppUtil.launchCamera(activity, imageUri)
            } else {
                // On denial, the first permission name is passed to onPermissionDenied, and only
                // if the array is not empty.
                if (permissions.size > 0) AppUtils2.onPermissionDenied(
                    permissions[0], true
                )
            }
        }
    }

    companion object {
        private const val NONE = 0

        /**
         * Called from the spinner listener with the picked item, and selected is true when its
         * position is not NONE.
         */
        fun applyDocumentType(
            fragment: OnboardPoiFragment, docType: IdDocumentType?, selected: Boolean
        ) {
            fragment.selectedDocType = docType
            val docTypeName: String? = docType?.displayName

            // The front and back labels take the type's display name, and the labels and capture
            // buttons are shown or hidden together.
            if (selected) {
                fragment.rootView.findViewById<TextView>(R.id.tv_onboard_poi_front).text =
                    fragment.getString(R.string.text_ovd_front, docTypeName)
                fragment.rootView.findViewById<TextView>(R.id.tv_onboard_poi_back).text =
                    fragment.getString(R.string.text_ovd_back, docTypeName)

                fragment.rootView.findViewById<View>(R.id.tv_onboard_poi_front).visibility =
                    View.VISIBLE
                fragment.rootView.findViewById<View>(R.id.tv_onboard_poi_back).visibility =
                    View.VISIBLE
                fragment.rootView.findViewById<View>(R.id.btn_onboard_poi_front).visibility =
                    View.VISIBLE
                fragment.rootView.findViewById<View>(R.id.btn_onboard_poi_back).visibility =
                    View.VISIBLE
            } else {
                fragment.rootView.findViewById<View>(R.id.tv_onboard_poi_front).visibility =
                    View.GONE
                fragment.rootView.findViewById<View>(R.id.tv_onboard_poi_back).visibility =
                    View.GONE
                fragment.rootView.findViewById<View>(R.id.btn_onboard_poi_front).visibility =
                    View.GONE
                fragment.rootView.findViewById<View>(R.id.btn_onboard_poi_back).visibility =
                    View.GONE
            }

            // Any earlier number is cleared whenever the type changes, even to the NONE position.
            fragment.ovdNumberLayout.editText!!.setText("")

            if (fragment.selectedDocType != null) {
                // A fixed-length type limits input to length, and any other type to maxLength. For
                // example, fixed with length 10 gives a limit of 10; not fixed with maxLength -1
                // gives no extra limit.
                val length = if (fragment.selectedDocType!!.fixedLength) fragment.selectedDocType!!.length else fragment.selectedDocType!!.maxLength

                // The type's validationLevel is used directly as the field's input type.
                fragment.ovdNumberLayout.editText!!.inputType =
                    fragment.selectedDocType!!.validationLevel

                // The new LengthFilter is added to a copy of originalFilters, so the previous
                // type's limit is dropped.
                if (length > -1) {
                    val filters = fragment.originalFilters
                    fragment.ovdNumberLayout.editText!!
                        .setFilters(filters + InputFilter.LengthFilter(length))
                } else {
                    fragment.ovdNumberLayout.editText!!.setFilters(fragment.originalFilters)
                }
            }

            // The number field and the proceed button appear only for a real selection.
            fragment.ovdNumberLayout.visibility = if (selected) View.VISIBLE else View.GONE

            fragment.rootView.findViewById<View>(R.id.btn_onboard_frag_poi_proceed).visibility =
                if (selected) View.VISIBLE else View.GONE
        }
    }
}
