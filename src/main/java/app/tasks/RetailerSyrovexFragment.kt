/*
 * Hosts a web page in a WebView and bridges it to native features such as file picking, biometric
 * scans, token storage and SIM-binding checks. On view creation it shows a progress dialog,
 * submits SyrovexInitiateRequest to a CPU-bound pool, and observes the view model's error and
 * success data through SyrovexStateObserver. Results go back to the page in one of two ways: by
 * evaluating a JavaScript callback string, or by posting a WebMessage. The fragment registers with
 * MainThreadHolder.mainThreadConsumer in onCreate and unregisters in onDestroy, so its @Subscribe
 * handlers get ResponseHolderA and ResponseHolderB events only between those two calls.
 */
package app.tasks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.binding.MultiStateBinding
import app.common.RefreshCallback
import app.retailer.util.AppUtils2 as ErrorEvents
import org.greenrobot.eventbus.Subscribe
import app.network10.SyrovexInitiateRequest
import app.network10.ResponseHolderA
import app.network10.ResponseHolderB
import app.viewmodel7.BcDetailsViewModel
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.zalmevex.apblib.webview.SBAOnboardListener
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import com.facebook.react.bridge.UiThreadUtil
import org.json.JSONObject
import java.io.InputStream
import java.lang.ref.WeakReference

class RetailerSyrovexFragment : BaseEventFragment(), CommonWebviewListener, RefreshCallback,
    BiometricDataListener {
    private val userType = "RET"
    private val tag = RetailerSyrovexFragment::class.java.name
    lateinit var binding: MultiStateBinding
    private var onboardListener: SBAOnboardListener? = null
    val viewModel by viewModels<BcDetailsViewModel>()
    val fingerAuthType = "FINGER_AUTH"
    /**
     * Picked-file results are passed to this script as (name, base64) on success; on every other
     * path the string is evaluated as it stands, with no argument list.
     */
    val retailereSyrovexCallBackFunction = "javascript: window?.RetaikerSyrovexComponent.handleRetailerSyrovexFileCallBack"
    /**
     * Gate for openFileFolder: it is false for delayMillis after a launch, so a repeat call within
     * that window opens no second picker.
     */
    var fileDialogEnabled: Boolean = true
    private val delayMillis: Long = 1000
    /**
     * Set by scanBiometric and read by SyrovexStateObserver, which compares it with "RET_KUA" to
     * choose the vendor scan's boolean flag.
     */
    var biometricCallType = ""
    lateinit var URL: String

    @SuppressLint("SetJavaScriptEnabled", "ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be an APBActivity or this cast throws; this fragment becomes its
        // backHandler.
        val activity: APBActivity = getActivity() as APBActivity
        activity.backHandler = this
        (binding.footerView as RegulerTextView).setText("Retailer Syrovex")
        // The dialog stays up until an observer or a @Subscribe handler dismisses it.
        DialogUtil.showProgress(requireActivity())
        ThreadPools.cpuBoundExecutor.submit(SyrovexInitiateRequest())
        // Mode 0 handles error data and mode 1 handles success data; using the view lifecycle
        // owner stops delivery once the view is destroyed.
        viewModel.errorData.observe(getViewLifecycleOwner(), SyrovexStateObserver(this, 0))
        viewModel.successData.observe(getViewLifecycleOwner(), SyrovexStateObserver(this, 1))
        trackDeepLinkEvent("MP", FirebaseEventType.DEEPLINK_Ret_Syrovex.toString())
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding must be assigned here, because onViewCreated and every later method read
        // footerView and bodyView from it and cast bodyView to WebView.
        binding = MultiStateBinding.inflateWebView(inflater, container)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onboardListener stays null when the activity does not implement SBAOnboardListener.
        if (getActivity() is SBAOnboardListener) {
            onboardListener = getActivity() as SBAOnboardListener?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so events can reach this fragment for its whole
        // created lifetime.
        MainThreadHolder.mainThreadConsumer.register(this)
    }


    /**
     * Whether or not the event carries a response, it dismisses the progress dialog and shows the
     * generic error toast.
     */
    @Subscribe
    fun onFetchRekycinitResponse(events: ResponseHolderB) {
        if (events.response != null) {
            DialogUtil.dismissProgress()
            AppUtil.showErrorToast(getString(R.string.something_went_wrong))
        } else {
            DialogUtil.dismissProgress()
            AppUtil.showErrorToast(getString(R.string.something_went_wrong))
        }
    }

    @Subscribe
    fun onFetchSyrovexAppStateResponse(events: ResponseHolderA) {
        // Dismissed before the check, so the dialog closes on both branches.
        DialogUtil.dismissProgress()
        if (events.response != null) {
            AppUtil.showErrorToast(getString(R.string.something_went_wrong))
        } else {
            AppUtil.showErrorToast(getString(R.string.something_went_wrong))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (binding.bodyView as WebView).destroy()

    }

    override fun onDetach() {
        super.onDetach()

    }

    override fun onDestroy() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        super.onDestroy()
    }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches STARTED.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val intent: Intent? = activityResult.data
                val uri: Uri? = intent?.data
                if (uri != null) {
                    // The whole file is read into memory, and a null stream or null bytes fall
                    // through to the bare callback.
                    val inputStream: InputStream? =
                        requireContext().contentResolver.openInputStream(uri)
                    val bytes: ByteArray? = inputStream?.readBytes()
                    inputStream?.close()
                    if (bytes != null) {
                        // NO_WRAP keeps the base64 text on one line, so it can sit inside the
                        // single-quoted JavaScript literal.
                        val byteArrayToBase64: String? =
                            Base64.encodeToString(bytes, Base64.NO_WRAP)
                        var fileName: String? = ""
                        // The provider is queried only for the display name; if the DISPLAY_NAME
                        // column is absent, fileName stays empty.
                        val cursor =
                            requireContext().contentResolver.query(uri, null, null, null, null)
                        cursor?.use {
                            val nameIndex: Int = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            it.moveToFirst()
                            if (nameIndex >= 0) fileName = it.getString(nameIndex)
                        }
                        // JSONObject.quote turns the name into an escaped JS string literal.
                        evaluateScript(
                            retailereSyrovexCallBackFunction + "("
                                    + JSONObject.quote(fileName) + ",'" + byteArrayToBase64 + "')"
                        )
                    } else {
                        evaluateScript(retailereSyrovexCallBackFunction)
                    }
                } else {
                    evaluateScript(retailereSyrovexCallBackFunction)
                }
            } else {
                // A cancelled picker (any result other than RESULT_OK) still notifies the page.
                evaluateScript(retailereSyrovexCallBackFunction)
            }
        }

    /**
     * For example, a call at 0 ms launches the picker, a call at 500 ms is ignored, and calls are
     * accepted again after 1000 ms.
     */
    override fun openFileFolder() {
        if (fileDialogEnabled) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("*/*")
            filePickerLauncher.launch(intent)
            fileDialogEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                fileDialogEnabled = true
            }, delayMillis)
        }
    }

    override fun openExternalBrowser(url: String) {

    }

    /**
     * Posting to the WebView runs the script on its UI thread, so callers such as the result
     * callback need not be on it.
     */
    fun evaluateScript(script: String) {
        (binding.bodyView as WebView).post {
            (binding.bodyView as WebView).evaluateJavascript(script, null)
        }
    }


    /**
     * This finishes the host activity rather than stepping back through WebView history, after
     * logging a back-press click event.
     */
    override fun goBack() {
        if (getActivity() != null) {
            eventClick(FirebaseEventType.BACK_PRESS.name + FirebaseEventType._BTN)
            if (getActivity() != null) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Both branches end by finishing the activity; only the canGoBack branch logs the back-press
     * event first, through goBack.
     */
    override fun onRefresh() {
        if ((binding.bodyView as WebView).canGoBack()) {
            goBack()
        } else {
            requireActivity().finish()
        }
    }

    override fun reloadPage() {
        // The reload is posted to the WebView from the UI thread, so it runs after any pending
        // view work.
        UiThreadUtil.runOnUiThread(Runnable { (binding.bodyView as WebView).post(Runnable { (binding.bodyView as WebView).reload() }) })
    }

    override fun upgradeFaceAuthApp() {

    }

    /**
     * The token is masked in the log, and a null or empty token is ignored, so the previously
     * saved token is kept.
     */
    override fun updateToken(token: String?) {
        ApbLogger.info(tag, "update token :: ***")
        if (token != null && token.isNotEmpty()) {
            AppUtils2.saveToken(token)
        }
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SYROVEX
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }
    override fun barcodescanning() {

    }

    override fun scanBarcodes() {
    }

    override fun printReceiptUsingThermalPrinter(data: String?) {
    }

    override fun downloadFile(base64: String) {

    }

    override fun openCamera() {
    }

    override fun deleteImage(path: String?) {
    }

    override fun printPDF(data: String?) {
    }

    override fun downloadPDF(data: String?) {
    }

    override fun scanBiometric(callType: String) {
        // Stored before dispatch so that SyrovexStateObserver can read it when success data
        // arrives.
        biometricCallType = callType
        UiThreadUtil.runOnUiThread(DispatchTask(0, this, callType))
    }

    override fun scanFaceBiometric(pid: String?, aadhaarNumber: String?) {
    }

    override fun sendData(
        pidData: PIDDataClass?,
        errorCode: String,
        operationData: String?,
        performOperation: String?,
    ) {
        // The page receives the PID data's string form, or the error code when no PID data came
        // back.
        UiThreadUtil.runOnUiThread(Runnable {
            if (pidData != null) {
                sendDataToWebView(pidData.toString())
            } else {
                sendDataToWebView(errorCode)
            }
        })
    }

    /**
     * Each call creates a new message channel and sends port index 1 along with the message; the
     * "*" target origin matches any loaded page.
     */
    fun sendDataToWebView(result: String) {
        val webView: WebView = binding.bodyView as WebView
        val ports = webView.createWebMessageChannel()
        val port1 = ports[1]
        webView.postWebMessage(WebMessage(result, arrayOf(port1)), Uri.parse("*"))
        ApbLogger.debug(tag, " send data to port  $result")
    }
    override fun checkIsSimBindingRequire(): Boolean {
        // When binding is required, this posts the SIM-binding error message and returns true;
        // otherwise it returns false with no side effect.
        val isSimBindingRequire: Boolean = AppUtils2.isSimBindingRequire(WeakReference(ApblApplication.appContext))
        if (isSimBindingRequire) {
            ErrorEvents.postErrorMessage(ResponseError.SIM_BINDING_ERROR.getMessage())
            return true
        }

        return false
    }

    override fun fetchProfile() {
    }

    override fun fetchCircle(): String {
        // This returns the stored "circle" preference, or an empty string if none is saved.
        return AppUtils2.getPreference("circle", "")
    }

    companion object {
        const val DEFAULT_CODE: Int = 0

    }

    override fun setCameraCallTypeData(extra: String?) {

    }

    override fun setCallTypeData(callType: String?, extra: String?) {
    }
}
