/*
 * Hosts a WebView that loads the URL given in the fragment arguments and, for URLs accepted by
 * PrefsHelper.isTrustedUrl with a non-empty js_interface argument, exposes one JsBridge under the
 * name APBL_Retailer_React whose listener slots are all filled with this fragment. The page then
 * drives native work through those callbacks. Payment requests become either an MPIN dialog or an
 * ActivityPaymentContainer launch. Image requests run a permission check, a camera-or-gallery
 * chooser and a crop step before the JPEG goes back to the page as Base64 through saveImage, while
 * other calls open React Native screens, document upload or training. WebView history is saved and
 * restored across recreation, and back presses are consumed only while the page has history and
 * the bridge allows it.
 */
package com.zalmevex.apblib.vehicleinsurance.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.insurance.BaseFragment
import app.collect.DocUploadFragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.RNActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.payments.ActivityPaymentContainer
import com.zalmevex.apblib.payments.Callbacks.InsurancePaymentCallBack
import com.zalmevex.apblib.payments.dto.PaymentInitiationDto
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.FragmentTracker
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.vehicleinsurance.crop.CropImage
import com.zalmevex.apblib.vehicleinsurance.crop.CropImageActivity
import com.zalmevex.apblib.vehicleinsurance.crop.CropImageOptions
import com.zalmevex.apblib.vehicleinsurance.crop.CropImageView
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsGenPrIdRequestDto
import com.zalmevex.apblib.vehicleinsurance.response.VehiclePaymentCallback
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.pridelor.merchant.webview.WebViewInterface
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.FragVehicleInsWebviewBinding
import app.config.LabelStrings
import app.retailer.util.AppUtils2 as ErrorEvents
import insurance.InsurancePaymentResponse
import mpin.DialogRetailerMpin
import mpin.MpinDialogListener
import prid.PrIdListener
import app.training.TrainingDialogFragment
import app.training.FragmentLoader
import app.volley.FetchController
import app.ui.TrainingWebViewFragment
import app.prefs.PrefsHelper
import text.StringUtils
import payment.PaymentEvent
import payment.PaymentResponse
import app.webbridge2.DocumentUploader
import app.webbridge2.ImagePickerListener
import app.webbridge2.JsBridge
import app.webbridge2.NetcHomeNavigator
import app.webbridge2.NetcScannerHelper
import app.webbridge2.PaymentCallback
import sim.device.SimBindingListener
import webcache.CookieCleaner
import app.handlers.WebChromeHandler
import webutils.WebUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements every bridge-facing listener itself so the same instance can be assigned to each
 * JsBridge slot in onViewCreated; several inherited callbacks have empty bodies here, so those
 * events end without native work.
 */
open class InsuranceWebViewProducts : BaseFragment(),
    WebViewInterface.MakePaymentCallback, PaymentCallback, DocumentUploader, ImagePickerListener,
    View.OnTouchListener, VehiclePaymentCallback, PrIdListener, MpinDialogListener,
    InsurancePaymentCallBack, NetcScannerHelper, NetcHomeNavigator, FragmentLoader, SimBindingListener {

    /**
     * Log tag passed to every ApbLogger call in this class.
     */
    private val TAG = InsuranceWebViewProducts::class.java.simpleName
    private val resultOk = 1
    /**
     * Request code for the chooser started in openCameraOption; onActivityResult turns a result
     * under this code into a crop request.
     */
    private val imageRequestCode = 2
    /**
     * Shared by all three permission requests in openCameraOption so onRequestPermissionsResult
     * can tell them apart from other requests and resume the pick.
     */
    private val permissionRequestCode = 123
    /**
     * Absolute path the camera app is asked to write to; onActivityResult reads it when the
     * chooser result carries no data URI.
     */
    private var photoPath: String? = null
    /**
     * Taken from the from argument; getEventJourneyName compares it with shopInsuranceTitle to
     * pick the journey.
     */
    var fromScreen: String? = null
    private var pageUrl: String? = null
    /**
     * Single bridge instance exposed to the page; its backAllowed flag also gates
     * handleBackPressed.
     */
    val jsBridge = JsBridge()
    /**
     * Set to true by openCameraOption; while it is false onActivityResult handles no result at
     * all, and onRequestPermissionsResult only reopens the chooser when it is true.
     */
    var imagePickPending = false
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Assigned in onCreateView; onViewCreated and every later callback read it, so any of them
     * running before the view is inflated throws UninitializedPropertyAccessException.
     */
    lateinit var layoutBinding: FragVehicleInsWebviewBinding
    /**
     * Assigned only on the payment_v2 / FT branch of onPaymentInitiatedFromWeb; being lateinit,
     * reading it before that branch runs throws.
     */
    lateinit var paymentInitData: PaymentInitiationDto
    /**
     * Created fresh on each retailer payment; its mode depends on the payment mode of that
     * request.
     */
    lateinit var mpinDialog: DialogRetailerMpin
    /**
     * Application-wide session store; its busy flag decides whether checkTrainingRequired re-reads
     * the training map.
     */
    val trainingProvider: FetchController = ApblApplication.getInstance().sessionStore
    /**
     * Snapshot of the provider's map taken when the fragment is constructed, replaced only in
     * checkTrainingRequired.
     */
    var trainingMap: HashMap<String, Any> = trainingProvider.trainingHashMap
    /**
     * Remembered by checkTrainingRequired so loadFragment can look up the same product later.
     */
    var productName = ""
    /**
     * Status codes that checkTrainingRequired stores in statusCheck.
     */
    val trainingFound = 1
    val trainingNotFound = 2
    /**
     * String handed to the page's getAttempt function; checkTrainingRequired sets it to an empty
     * string or to 1.
     */
    var trainingStatus = "0"

    /**
     * The secure flag goes on the host activity's window, so it covers the whole window rather
     * than just this fragment's view, and nothing in this class clears it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Blocks screenshots and screen recording of this screen
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Reads the launch arguments and configures the WebView; it runs after onCreateView, which is
     * what makes layoutBinding usable here. Options arrive as strings compared case-insensitively,
     * and with no arguments bundle nothing is configured at all.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handed to the bridge before any page is loaded, so bridge calls have a host activity
        // from the first page on.
        jsBridge.hostActivity = activity
        val bundle = arguments
        if (bundle != null) {
            fromScreen = bundle.getString("from")
            val keypadPref = bundle.getString("keypad")
            val clearCache = bundle.getString("clear_cache")
            val javaScriptEnabled = bundle.getString("js_interface")
            // Defaults to null, so a missing url key skips the client setup and loading below.
            pageUrl = bundle.getString("url", null)
            val mobileScreenCloseBack = bundle.getBoolean(LabelStrings.mobileScreenCloseBack, false)
            val mobileScreenProtect = bundle.getBoolean(LabelStrings.mobileScreenProtect, false)
            // Only the value enable (any case) wipes history, form data, cache and cookies and
            // switches to LOAD_NO_CACHE; it runs before loadUrl so the first load here does not
            // reuse cached content.
            if (!StringUtils.isEmpty(clearCache) && clearCache.equals("enable", ignoreCase = true)) {
                layoutBinding.webView.clearHistory()
                layoutBinding.webView.clearFormData()
                layoutBinding.webView.clearCache(true)
                layoutBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                CookieCleaner.clearCookies(activity)
            }
            // Focus, DOM storage and the progress-dialog client are set before loadUrl so they
            // govern this first load.
            if (pageUrl != null) {
                layoutBinding.webView.settings.setNeedInitialFocus(true)
                layoutBinding.webView.settings.domStorageEnabled = true
                layoutBinding.webView.webViewClient = ProgressDialogWebViewClient(activity, "", "Loading ....")
                layoutBinding.webView.loadUrl(pageUrl!!)
                layoutBinding.webView.webChromeClient = WebChromeHandler(this, 1)
            }
            // The value soft (any case) selects ADJUST_RESIZE; any other non-empty value, such as
            // pan, selects ADJUST_PAN, and an empty or missing value leaves the window's input
            // mode untouched.
            if (!StringUtils.isEmpty(keypadPref) && keypadPref != null && requireActivity().window != null) {
                if (keypadPref.equals("soft", ignoreCase = true)) {
                    requireActivity().window
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                } else {
                    requireActivity().window
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                }
            }
            // The native bridge is attached only for URLs that PrefsHelper.isTrustedUrl accepts, so
            // other origins never get JavaScript access to these callbacks.
            if (PrefsHelper.isTrustedUrl(pageUrl)) {
                // A non-empty js_interface value of any content enables the bridge, an empty
                // string removes it and turns JavaScript off, and a missing key changes neither.
                if (javaScriptEnabled != null) {
                    if (!StringUtils.isEmpty(javaScriptEnabled)) {
                        // Every listener slot is filled before addJavascriptInterface, so no page
                        // call can reach an unset listener.
                        jsBridge.sessionCloser = this
                        jsBridge.paymentCallback = this
                        jsBridge.documentUploader = this
                        jsBridge.journeyLauncher = this
                        jsBridge.netcScannerHelper = this
                        jsBridge.netcHomeNavigator = this
                        jsBridge.simBindingListener = this
                        layoutBinding.webView.addJavascriptInterface(jsBridge, "APBL_Retailer_React")
                        layoutBinding.webView.settings.javaScriptEnabled = true
                    } else {
                        layoutBinding.webView.removeJavascriptInterface("APBL_Retailer_React")
                        layoutBinding.webView.settings.javaScriptEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Inflates the binding first, which every other method relies on, then registers with
     * FragmentTracker, records a deep-link event and applies the shared WebView setup before
     * onViewCreated adds the per-launch settings.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutBinding = FragVehicleInsWebviewBinding.inflate(inflater, container, false)
        val view = layoutBinding.root
        FragmentTracker.register(this)
        trackDeepLinkEvent("GR_REFER_LOAN", FirebaseEventType.DEEPLINK_GoldLoan.toString())
        WebUtils.setupWebView(layoutBinding.webView)
        // Remote WebView debugging is switched on only when the application's FLAG_DEBUGGABLE bit
        // is set; the switch is static, so it affects every WebView in the process, not just this
        // one.
        if (0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        return view
    }

    /**
     * Restores the back/forward history saved under webViewState; on recreation this runs after
     * onViewCreated has already called loadUrl.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            savedInstanceState.getBundle("webViewState")?.let { layoutBinding.webView.restoreState(it) }
        }
    }

    /**
     * Saves the WebView state into a nested bundle under the same webViewState key that
     * onActivityCreated reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layoutBinding.webView?.apply {
            val bundle = Bundle()
            saveState(bundle)
            outState.putBundle("webViewState", bundle)
        }
    }

    /**
     * Returns true and goes back one page only when the WebView has history and the
     * page-controlled jsBridge.backAllowed is set; in every other case it returns false so the
     * press is not treated as handled here.
     */
    override fun handleBackPressed(): Boolean {
        layoutBinding.webView?.apply {
            if (canGoBack() && jsBridge.backAllowed) {
                goBack()
                return true
            }
        }
        return false
    }

    /**
     * Handles payment initiation from webview
     */
    override fun onPaymentInitiatedFromWeb(mBundle: Bundle) {
        // The v1 path needs payment_type exactly payment_v1 (case-sensitive) plus a
        // payment_builder parcel, read as VehicleInsGenPrIdRequestDto and given a fresh
        // feSessionId before ActivityPaymentContainer is launched.
        if (mBundle.getParcelable<Parcelable>("payment_builder") != null && mBundle.getString("payment_type").equals("payment_v1")) {
            val data: VehicleInsGenPrIdRequestDto? = mBundle.getParcelable("payment_builder")
            mBundle.getString("enquiry_url")
            data!!.feSessionId = AppUtil.generateRandomId()
            val currentActivity = activity
            if (currentActivity != null) {
                // Posted with runOnUiThread so the launch runs on the main thread whichever thread
                // calls this; started through the activity, so the result for code 2000 goes to
                // the activity, and this fragment's onActivityResult has no case for 2000.
                currentActivity.runOnUiThread {
                    val paymentIntent = Intent(currentActivity, ActivityPaymentContainer::class.java)
                    paymentIntent.putExtra("payment_builder", data)
                    currentActivity.startActivityForResult(paymentIntent, 2000)
                }
            }
        } else if (mBundle.getParcelable<Parcelable>("payment_builder") != null &&
                (mBundle.getString("payment_type").equals("payment_v2",true)
                        || mBundle.getString("generic_payment_mode").equals("FT",true))) {
                // The v2 path is chosen when payment_type is payment_v2 or generic_payment_mode is
                // FT, both case-insensitive; the parcel is kept in paymentInitData for the
                // retailer or direct launch below.
                paymentInitData = mBundle.getParcelable("payment_builder")!!
                // generic_payment_by ret_mcash (any case) selects the retailer path, where the
                // retailer confirms with an MPIN dialog instead of the payment screen.
                val isRetailer =
                    (mBundle.getString("generic_payment_by").equals("ret_mcash",true))
                var number = ""
                if (isRetailer) {
                    // number stays empty when no mobileNo preference is stored, and that empty
                    // value is what RequestData.retailer receives.
                    if (AppUtil.isNotNullOrEmpty(AppUtils2.getPreference("mobileNo", ""))) {
                        number = AppUtils2.getPreference("mobileNo", "")
                    }
                    // The dialog mode follows paymentMode: FT and BIOMETRIC_FT (any case) each get
                    // their own mode, and every other value, including null, falls back to
                    // PAY_FOR_CUSTOMER.
                    if (paymentInitData.paymentMode.equals("FT",true)) {
                        mpinDialog = DialogRetailerMpin.newInstance(DialogRetailerMpin.PAY_FOR_FT)
                    } else if (paymentInitData.paymentMode.equals("BIOMETRIC_FT",true)) {
                        mpinDialog = DialogRetailerMpin.newInstance(DialogRetailerMpin.INS_COMMON_PAY_FOR_FT)
                    } else {
                        mpinDialog = DialogRetailerMpin.newInstance(DialogRetailerMpin.PAY_FOR_CUSTOMER)
                    }
                    // Only these fields reach the MPIN request; title, enquiry URL and biometric
                    // consent are used only on the direct payment path.
                    val data = RequestData()
                    data.custMsisdn = paymentInitData.custMsisdn
                    data.amount = paymentInitData.amount
                    data.retailer = number
                    data.purposeCode = paymentInitData.purposeCode
                    data.prId = paymentInitData.prId
                    data.paymentMode = paymentInitData.paymentMode
                    data.paymentType = paymentInitData.paymentType
                    data.insuranceProductId = paymentInitData.insuranceProductId
                    // The listener and request data are set before show, so the dialog's MPIN
                    // callbacks reach this fragment; show is skipped when there is no activity.
                    mpinDialog.setmListener(this)
                    mpinDialog.setRequestData(data)
                    activity?.supportFragmentManager?.apply {
                        mpinDialog.show(this, "CustomerPaymentMPIN")
                    }
                } else {
                    // Non-retailer payments open ActivityPaymentContainer with the whole
                    // paymentInitData plus selected fields as separate extras; a blank paymentMode
                    // is sent as an empty string.
                    val paymentIntent = Intent(activity, ActivityPaymentContainer::class.java)
                    paymentIntent.putExtra("payment_title",paymentInitData.paymentTitle)
                    paymentIntent.putExtra("payment_enquiry_url",paymentInitData.enquiryUrl)
                    paymentIntent.putExtra("payment_init_data", paymentInitData)
                    paymentIntent.putExtra("paymentMode",if(!StringUtils.isBlank(paymentInitData.paymentMode)) {paymentInitData.paymentMode} else {""})
                    paymentIntent.putExtra("generic_insurance_product_id", paymentInitData.insuranceProductId)
                    paymentIntent.putExtra("biometricConsent",paymentInitData.biometricConsent)
                    // Uses request code 2000 like the v1 path, so this result also goes to the
                    // activity.
                    activity?.startActivityForResult(paymentIntent, 2000)
                }
        }
    }

    /**
     * Ignored: the page stays as it is.
     */
    override fun onCancel() {}

    /**
     * Finishes the whole host activity, not only this fragment, and does nothing when the fragment
     * is detached.
     */
    override fun onCloseCurrentSession() {
        if (activity != null) {
            requireActivity().finish()
        }
    }

    /**
     * These payment and PR-ID callbacks have empty bodies, so this fragment does nothing on these
     * events.
     */
    override fun onPaymentSuccess(vehiclePaymentResponse: PaymentResponse) {}

    override fun onPaymentError(paymentResponse: PaymentResponse) {}

    override fun onPaymentError(insurancePaymentResponse: InsurancePaymentResponse) {}

    override fun onPrIdSuccess(event: PaymentEvent) {}

    override fun onPrIdFailure(event: PaymentEvent) {}

    override fun navigateToNetcHomeScreen() {}

    override fun openCameraForOcr() {}

    /**
     * Only grantResults[0] is checked, so with several permissions requested a grant of the first
     * restarts openCameraOption, which re-checks every permission itself before opening the
     * chooser.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ApbLogger.info(TAG, getString(R.string.posp_permission_grant_msg))
                if (imagePickPending) openCameraOption()
            } else ApbLogger.info(TAG, getString(R.string.posp_permission_denied_msg))
        }
    }

    /**
     * Opens a chooser offering images from content pickers plus, when a camera app resolves and an
     * output path is made, a capture intent; without the needed permissions it requests them and
     * relies on onRequestPermissionsResult to call back in. Which permissions are needed depends
     * on the API level: 30 to 32 need read storage and camera, 33 and above only camera, and 29
     * and below read, write and camera.
     */
    override fun openCameraOption() {
        imagePickPending = true
        // Get the SDK version of the device
        val sdkVersion = Build.VERSION.SDK_INT
        val isGranted: Boolean
        // For example, on API 31 READ_EXTERNAL_STORAGE is checked, while on API 34 storage counts
        // as granted and only CAMERA decides isGranted.
        if (sdkVersion >= 30) {
            val storagePermission = if (sdkVersion < 33) ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) else PackageManager.PERMISSION_GRANTED
            val cameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
            isGranted = storagePermission == PackageManager.PERMISSION_GRANTED
                    && cameraPermission == PackageManager.PERMISSION_GRANTED
        } else {
            val readPermission = ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission = ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val cameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
            isGranted = readPermission == PackageManager.PERMISSION_GRANTED
                    && writePermission == PackageManager.PERMISSION_GRANTED
                    && cameraPermission == PackageManager.PERMISSION_GRANTED
        }
        if (isGranted) {
            var takePictureIntent : Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent!!.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                var imageFile: File? = null
                try {
                    // createImageFile only builds the path, so the file exists only once the
                    // capture writes to it.
                    imageFile = createImageFile()
                    takePictureIntent.putExtra(getString(R.string.photopath), photoPath)
                } catch (ex: IOException) {
                    val errorMsg = getString(R.string.posp_unable_to_create_img_file_msg)
                    ApbLogger.error(TAG, errorMsg, ex)
                }
                // On success photoPath is updated and the camera is given a FileProvider URI whose
                // authority is the package name plus the provider string resource.
                if (imageFile != null) {
                    photoPath = imageFile.absolutePath
                    takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                            requireActivity(),
                            requireActivity().packageName +
                                    getString(R.string.provider), imageFile)
                    )
                } else {
                    // With no output path the capture option is dropped, and only the content
                    // pickers remain in the chooser.
                    takePictureIntent = null
                }
            }
            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf<String>("image/*"))
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            }
            // With a capture intent it is offered beside the content pickers; otherwise the array
            // is empty and only the pickers show.
            val intentArray: Array<out Intent> =
                if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOf<Intent>()
            val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(Intent.EXTRA_TITLE, getString(R.string.image_chooser))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            }
            // Started on the fragment, so the result comes back to this fragment's
            // onActivityResult under imageRequestCode.
            startActivityForResult(chooserIntent, imageRequestCode)
        } else {
            // API 30 to 32 ask for storage and camera at once, with no rationale check.
            if (sdkVersion >= 30 && sdkVersion < 33) { // ANDROID 11 TO ANDROID 12
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ),
                    permissionRequestCode
                )
            } else if (sdkVersion < 30) { // ANDROID 10 AND BELOW
                // On API 29 and below, if any of the three permissions needs a rationale, a toast
                // asks the user to allow them and no request is made on this call.
                val isLocationShowRest = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)
                if (isLocationShowRest) {
                    Toast.makeText(activity, R.string.posp_allow_permission, Toast.LENGTH_LONG).show()
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ),
                        permissionRequestCode
                    )
                }
            } else { // ANDROID 13 AND ABOVE
                // API 33 and above request only CAMERA, since storage counted as granted above.
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    permissionRequestCode
                )
            }
        }
    }

    /**
     * Builds a path named img_ plus a yyyyMMdd_HHmmss timestamp plus _.jpg under a fixed subfolder
     * of the public Pictures directory, creating the folder when it is missing; the image file
     * itself is not created here.
     */
    fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "img_" + timeStamp + "_"
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FolderName")
        if (!storageDir.exists()) storageDir.mkdirs()
        return File(storageDir, imageFileName +".jpg")
    }

    /**
     * Handles two steps of the image flow in order: the chooser result under imageRequestCode
     * becomes a crop request with code 203, and the crop result is compressed and pushed into the
     * page. Any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imagePickPending) {
            when (requestCode) {
                imageRequestCode -> {
                    // A cancelled or failed chooser ends the flow without a message.
                    if (resultCode != Activity.RESULT_OK) return
                    try {
                        // A data URI means a file was picked; with no URI the flow falls back to
                        // the stored photoPath.
                        if (data != null && data.data != null) {
                            val sourceUri = data.data
                            if (sourceUri != null) {
                                // Crop output is requested at most 500 by 500, using RESIZE_INSIDE
                                // as the size option; both branches build the same options.
                                val options = CropImageOptions()
                                options.activityTitle = "Crop"
                                val sizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
                                options.outputRequestWidth = 500
                                options.outputRequestHeight = 500
                                options.outputRequestSizeOptions = sizeOptions
                                val context = requireContext()
                                options.validate()
                                val cropIntent = Intent()
                                cropIntent.setClass(context, CropImageActivity::class.java)
                                val cropBundle = Bundle()
                                cropBundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri)
                                cropBundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                                cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", cropBundle)
                                startActivityForResult(cropIntent, 203)
                            }
                        } else {
                            // The saved photoPath is wrapped as a file URI and sent to the cropper
                            // as its source.
                            val path = photoPath
                            if (path != null) {
                                val f = File(path)
                                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                val contentUri: Uri = Uri.fromFile(f)
                                mediaScanIntent.data = contentUri
                                val options = CropImageOptions()
                                options.activityTitle = "Crop"
                                val sizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
                                options.outputRequestWidth = 500
                                options.outputRequestHeight = 500
                                options.outputRequestSizeOptions = sizeOptions
                                val context = requireContext()
                                options.validate()
                                val cropIntent = Intent()
                                cropIntent.setClass(context, CropImageActivity::class.java)
                                val cropBundle = Bundle()
                                cropBundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", contentUri)
                                cropBundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                                cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", cropBundle)
                                startActivityForResult(cropIntent, 203)
                            } else {
                                // No data URI and no stored path leave nothing to crop, so the
                                // camera error toast is shown.
                                Toast.makeText(activity, getString(R.string.camera_error_msg), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        ApbLogger.info(TAG, e.message)
                    }
                }
                // 203 is the request code given to CropImageActivity in both branches above.
                203 -> {
                    // resultCode 204 shows the crop-failure toast; other non-OK codes are ignored.
                    if (resultCode == Activity.RESULT_OK) {
                        val cropImageResult = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
                        // A result carrying an error skips the page update without a message.
                        if (cropImageResult!!.error == null) {
                            val fileUri = cropImageResult.uri
                            val contentResolver = activity?.contentResolver
                            // The bitmap is loaded only while attached, because the content
                            // resolver comes from the activity.
                            val bitmap = if (contentResolver != null) AppUtil.loadBitmap(contentResolver, fileUri) else null
                            if (bitmap != null) {
                                val baos = ByteArrayOutputStream()
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                                val b = baos.toByteArray()
                                val encodedImage = Base64.encodeToString(b, Base64.DEFAULT)
                                // Base64.DEFAULT breaks lines every 76 characters; for example, a
                                // 3000-byte JPEG becomes 4000 characters split over 53 lines.
                                // Stripping the breaks lets the value sit in one single-quoted
                                // JavaScript string, and Base64 output holds no quote characters.
                                val base64String: String = encodedImage.replace("\n", "")
                                // The page is expected to define a global saveImage that receives
                                // the Base64 JPEG; the null callback discards its return value.
                                val javascriptCall = "javascript:saveImage('$base64String')"
                                try {
                                    // onActivityResult runs on the main thread, which
                                    // evaluateJavascript requires.
                                    layoutBinding.webView.evaluateJavascript(javascriptCall, null)
                                } catch (e: Exception) {
                                    throw RuntimeException(e)
                                }
                            }
                        }
                    } else if (resultCode == 204) {
                        Toast.makeText(
                            activity, getString(R.string.unable_to_crop_images),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * to launch retailer app
     */
    override fun openReactNativeJourney() {
        // Opens RNActivity with screenName retailer_app; a ClassNotFoundException is swallowed,
        // and a caller outside the list likewise gets no screen and no message.
        try {
            val intent = Intent(activity, RNActivity::class.java).apply {
                putExtra("screenName", "retailer_app")
            }
            val activity = requireActivity()
            // callingPackage is non-null only when the host activity was started for a result, so
            // an ordinary launch passes the check below.
            val callingPackage = activity.callingPackage
            // Only start when there is no caller or the caller is one of the known host apps
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
            if (callingPackage == null || allowedPackages.contains(callingPackage)) {
                activity.startActivity(intent)
            }
        } catch (ex: ClassNotFoundException) {
        }
    }

    override fun initNetcScanner(products: Array<String>) {}

    /**
     * Opens the document upload screen after clearing the back stack
     */
    override fun uploadDoc() {
        val bundle = Bundle()
        bundle.putInt("whichFragmentToLoad", 117)
        bundle.putBoolean("fromForceUpload", false)
        bundle.putInt("skipCount", 0)
        val fragment: Fragment = DocUploadFragment()
        fragment.arguments = bundle
        val title = LabelStrings.uploadDocsTitle
        // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE clears every back-stack
        // entry; the upload screen then replaces the contents of frag_container and becomes the
        // only entry, named by uploadDocsTitle.
        requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .addToBackStack(title)
            .replace(R.id.frag_container, fragment)
            .commit()
    }

    /**
     * Same launch and caller rule as openReactNativeJourney, but it opens insurance_msp and
     * forwards the screenName argument as the screenData extra, null included.
     */
    override fun openReactBbpsNewJourney(screenName: String?) {
        try {
            val intent = Intent(activity, RNActivity::class.java)
                .apply {
                    putExtra("screenName", "insurance_msp")
                    putExtra("screenData", screenName)
                }
            val activity = requireActivity()
            val callingPackage = activity.callingPackage
            // Only start when there is no caller or the caller is one of the known host apps
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
            // Same caller rule as openReactNativeJourney.
            if (callingPackage == null || allowedPackages.contains(callingPackage)) {
                activity.startActivity(intent)
            }
        } catch (ex: ClassNotFoundException) {
        }
    }

    /**
     * Asks AppUtils2 whether SIM binding is required, using the application context; when it is,
     * the SIM_BINDING_ERROR message is posted through the ErrorEvents alias, and the same flag is
     * returned to the caller.
     */
    override fun checkIsSimBindingRequire(): Boolean {
        val check = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        if (check)
            ErrorEvents.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        return check
    }

    /**
     * An exact, case-sensitive match of the from argument with shopInsuranceTitle gives
     * SHOP_SELL_INSURANCE; any other value, or none, gives HOME_INSURANCE.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        val from = fromScreen
        return if (from != null && from.equals(LabelStrings.shopInsuranceTitle))
            FirebaseJourneyName.SHOP_SELL_INSURANCE
        else FirebaseJourneyName.HOME_INSURANCE
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.COMMON_WEBVIEW
    }

    /**
     * Posted to the UI thread, where WebView calls must run; a detached fragment skips the reload.
     */
    override fun reloadPage() {
        if (activity != null) {
            requireActivity().runOnUiThread { layoutBinding.webView.reload() }
        }
    }

    /**
     * On down and up an unfocused view is first given focus and then has focus cleared straight
     * away, and a focused view just has it cleared; returning false leaves the event to the view's
     * own handling.
     */
    override fun onTouch (v: View?, event: MotionEvent?) : Boolean {
        when (event?.action)  {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                if (v != null && !v.hasFocus()) {
                    v.requestFocus()
                }
                v?.clearFocus()
            }
        }
        return false
    }

    /**
     * Reports a training status for the product to the page through getAttempt. When
     * trainingProvider.busy is true, the map is re-read from the provider first. In both branches
     * the status goes inside single quotes and the load is posted to the WebView, so it runs on
     * the UI thread.
     */
    override fun checkTrainingRequired(product: String) {
        // Kept so loadFragment can work on the same product after the dialog.
        productName = product
        val productFlag = trainingProvider.busy
        if (productFlag){
            trainingMap = trainingProvider.trainingHashMap
        }
        val statusCheck: Int
        if (trainingMap == null){
            statusCheck = trainingNotFound
        } else{
            trainingMap[product]
            statusCheck = trainingFound
        }
            if (trainingMap!=null && statusCheck == 0){
                trainingStatus = ""
                layoutBinding.webView.post {
                    layoutBinding.webView.loadUrl(
                        "javascript:getAttempt('" + trainingStatus + "')"
                    )
                }
                // The dialog receives the product as product_name and this fragment as its
                // FragmentLoader listener.
                val dialogFragment = TrainingDialogFragment()
                val bundle = Bundle().apply{
                    putString("product_name", product)
                }
                dialogFragment.arguments = bundle
                dialogFragment.listener = this
                activity?.let { dialogFragment.show(it.supportFragmentManager , "Training") }
            } else{
                // Status 1 is passed to the page's getAttempt, and no dialog is shown on this
                // branch.
                trainingStatus = "1"
                layoutBinding.webView.post {
                    layoutBinding.webView.loadUrl(
                        "javascript:getAttempt('" + trainingStatus + "')"
                    )
                }
            }
    }

    /**
     * Adds a TrainingWebViewFragment over this one, using add rather than replace so this WebView
     * stays in frag_container, under the tag and back-stack name MY TRAINING. It passes keypad,
     * js_interface and clear_cache values of the kind onViewCreated here reads.
     * commitAllowingStateLoss lets the transaction run even after state is saved, but the change
     * can be lost if the activity is then recreated.
     */
    override fun loadFragment() {
        trainingMap[productName]
        val bundle = Bundle()
        bundle.putInt("whichFragmentToLoad", 28)
        bundle.putString("keypad", "soft")
        bundle.putString("js_interface", "enable")
        bundle.putString("clear_cache", "enable")
        bundle.putString("training_url", null)
        val now: Fragment = TrainingWebViewFragment()
        bundle.putString("from", "MY TRAINING")
        now.arguments = bundle
        val tag = "MY TRAINING"
        activity?.supportFragmentManager
            ?.beginTransaction()?.apply {
                addToBackStack(tag)
                add(R.id.frag_container, now, tag)
                commitAllowingStateLoss()
            }
    }

    companion object {
        const val defaultFlag = 0
    }
}
