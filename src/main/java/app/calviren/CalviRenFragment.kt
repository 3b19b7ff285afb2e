/*
 * Hosts the Return M-Cash web page in a WebView and serves as the page's native bridge through
 * CommonWebviewListener. onCreateView inflates the binding, onViewCreated configures and loads the
 * page, and onDestroy detaches the WebView's clients and JavaScript interface before the binding
 * is dropped. Methods that need native work show a progress dialog and hand a task to a
 * ThreadPools executor. The @Subscribe handlers at the bottom dismiss that dialog when the result
 * events arrive. Most device, file and print callbacks of the listener do nothing on this screen.
 */
package app.calviren

import app.account.RetailerBalanceTask
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import charge.ChargeAmountEvent
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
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
import com.zalmevex.apblib.webview.WebAppInterface
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import com.facebook.react.bridge.UiThreadUtil
import app.debitcard.ui.PermissionWebChromeClient
import app.dispatch.submitTask
import app.kyc.model.LanguageRequest
import parcel.ActivityHelper
import app.prefs.PrefsHelper
import app.profile.ProfileFetchedEvent
import app.retailer.util.AppUtils2 as ErrorNotifier
import app.retailer.util.ErrorWebViewClient
import app.binding.MultiStateBinding
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe

class CalviRenFragment : BaseEventFragment(), CommonWebviewListener {

    /**
     * Class name used as the log tag in updateToken.
     */
    private val tag = CalviRenFragment::class.java.name
    /**
     * Stays null when the host activity does not implement SBAOnboardListener.
     */
    private var onboardListener: SBAOnboardListener? = null
    /**
     * Non-null from onCreateView until onDestroy, so every binding!! below relies on being called
     * inside that window.
     */
    private var binding: MultiStateBinding? = null

    override fun getEventScreenName(): FirebaseScreenName? {
            // Analytics screen name reported for this fragment; no journey name is attached.
            return FirebaseScreenName.RETURN_MCASH
        }

    override fun getEventJourneyName(): FirebaseJourneyName? {
            return null
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is SBAOnboardListener) {
            onboardListener = activity as SBAOnboardListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays for as
        // long as the host activity's window is alive, not just while this fragment is shown.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the f(this) call in onDetach, so this registration lasts from view creation
        // until detach.
        MainThreadHolder.mainThreadConsumer.d(this)
        binding = MultiStateBinding.inflateWebView(inflater, container)
        return binding!!.getCompatLayout()
    }

    override fun onDestroy() {
        val webView = binding!!.bodyView as WebView
        webView.apply {
            stopLoading()
            // The WebView's clients and JavaScript interface are detached before super.onDestroy,
            // while the binding is still set, so no page callback can reach this fragment
            // afterwards.
            webViewClient = WebViewClient()
            webChromeClient = null
            setOnKeyListener(null)
            removeJavascriptInterface(JS_INTERFACE_NAME)
        }
        super.onDestroy()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.footerView as RegulerTextView).text = "Return M-Cash"
        // With no stored "disNumber" (null or empty), a balance task is queued on the single
        // executor behind a progress dialog. The @Subscribe handlers below dismiss that dialog.
        val disNumber = AppUtils2.getPreference("disNumber", "")
        // When a disNumber is already stored, no balance task or dialog is started.
        if (disNumber.isNullOrEmpty()) {
            DialogUtil.showProgress(requireContext())
            ThreadPools.singleExecutor.submit(RetailerBalanceTask())
        }
        activity?.run {
            this.actionBar?.hide()
        }
        val webView = binding!!.bodyView as WebView
        // History, form data and cache are cleared before every load, so no earlier session's page
        // state is reused.
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        ActivityHelper.configure(activity)
        // Remote contents debugging is turned on only for debuggable builds of the app.
        if (requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setGeolocationEnabled(true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // The environment flag picks one of the two companion URLs, and the trust check runs on
        // that same URL.
        val rootUrl =
            if (ApblApplication.isProduction) MCASH_URL_PROD
            else MCASH_URL_SIT
        // The JavaScript bridge is only exposed to trusted pages
        if (PrefsHelper.isTrustedUrl(rootUrl)) {
            activity?.let { activity ->
                webView.addJavascriptInterface(
                    WebAppInterface(activity, this),
                    JS_INTERFACE_NAME
                )
            }
        } else {
            webView.removeJavascriptInterface(JS_INTERFACE_NAME)
            // On this branch the page loads with scripting and DOM storage both off.
            settings.javaScriptEnabled = false
            settings.domStorageEnabled = false
        }
        // loadWebView replaces both of these clients before loading, so the page actually runs
        // with ErrorWebViewClient and PermissionWebChromeClient(8).
        webView.webViewClient = CalviRenWebViewClient()
        webView.webChromeClient = PermissionWebChromeClient(7)
        // Chosen by the same rule as rootUrl, so the loaded URL is always the one the trust check
        // examined.
        val url =
            if (ApblApplication.isProduction) MCASH_URL_PROD
            else MCASH_URL_SIT
        loadWebView(url)
        (binding!!.labelView as SwipeRefreshLayout).setOnRefreshListener {
            (binding!!.labelView as SwipeRefreshLayout).isRefreshing = false
            // The spinner is cleared first, so the refresh indicator never waits for the reload to
            // finish.
            reloadPage()
        }
    }

    /**
     * Loads the given url in the web view
     *
     * @param url web url
     */
    fun loadWebView(url: String) {
        // requireContext throws if the fragment is detached, and binding!! needs the view to
        // exist.
        val context = requireContext()
        val webView = binding!!.bodyView as WebView
        // Resets both clients on every call, so anything set earlier is overwritten before
        // loadUrl.
        webView.webViewClient = ErrorWebViewClient(context, webView)
        webView.webChromeClient = PermissionWebChromeClient(8)
        webView.loadUrl(url)
    }

    /**
     * Handle back press
     */
    override fun goBack() {
        if (activity != null) {
            // The logged event name joins the BACK_PRESS name and the _BTN name. When the fragment
            // is detached, neither the event nor finish happens.
            eventClick(FirebaseEventType.BACK_PRESS.name + FirebaseEventType._BTN)
            activity?.finish()
        }
    }

    /**
     * Reloads the web page
     */
    override fun reloadPage() {
        // WebView methods must run on the UI thread. The null-safe binding skips the reload when
        // the view has already been destroyed.
        UiThreadUtil.runOnUiThread {
            binding?.let { (it.bodyView as WebView).reload() }
        }
    }

    /**
     * Update access token
     *
     * @param tokenId Token generated for the session
     */
    override fun updateToken(tokenId: String?) {
        ApbLogger.debug(tag, "update token")
        // A null or empty token is ignored, so the saved token stays as it was.
        if (!tokenId.isNullOrEmpty()) {
            AppUtils2.saveToken(tokenId)
        }
    }

    /**
     * Download file base 64 pdf
     */
    override fun downloadFile(base64: String) {
        // No-op for return mcash
    }

    /**
     * Handle camera open event
     */
    override fun openCamera() {
        // No-op for return mcash
    }

    /**
     * Handle scan the barcode event
     */
    override fun barcodescanning() {
        // No-op for return mcash
    }

    /**
     * Left empty like the other device, file and print callbacks, so a page request for them has
     * no effect.
     */
    override fun scanBarcodes() {
    }

    /**
     * Check is Sim binding require or not
     */
    override fun checkIsSimBindingRequire(): Boolean {
        // The application context is wrapped in a WeakReference rather than using this fragment's
        // context. When binding is required, an error message is posted as a side effect before
        // true is returned.
        val isRequired = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        if (isRequired) {
            ErrorNotifier.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        }
        return isRequired
    }

    /**
     * Upgrade face authentication app
     */
    override fun upgradeFaceAuthApp() {
        // No-op for return mcash
    }

    /**
     * Scan Face biometric
     */
    override fun scanFaceBiometric(path: String?, path2: String?) {
        // No-op for return mcash
    }

    /**
     * Scan biometric
     */
    override fun scanBiometric(fingerDetail: String?) {
        // No-op for return mcash
    }

    /**
     * Camera call type data
     */
    override fun setCameraCallTypeData(identifier: String?) {
        // No-op for return mcash
    }

    override fun openFileFolder() {
        // No-op for return mcash
    }

    /**
     * Print PDF
     */
    override fun printPDF(pdfData: String?) {
        // No-op for return mcash
    }

    /**
     * Print Receipt
     */
    override fun printReceiptUsingThermalPrinter(printData: String?) {
        // No-op for return mcash
    }

    /**
     * Call type data
     */
    override fun setCallTypeData(callType: String?, data: String?) {
        // No-op for return mcash
    }

    /**
     * Open external browser
     */
    override fun openExternalBrowser(channelId: String?) {
        // No-op for return mcash
    }

    /**
     * Download pdf
     */
    override fun downloadPDF(base64: String?) {
        // No-op for return mcash
    }

    /**
     * Delete image
     */
    override fun deleteImage(imagePath: String?) {
        // No-op for return mcash
    }

    /**
     * Fetch circle preference
     */
    override fun fetchCircle(): String {
        // Falls back to an empty string when no circle preference is stored.
        return AppUtils2.getPreference("circle", "")
    }

    /**
     * Fetch profile
     */
    override fun fetchProfile() {
        // Request for the profile fetch, with a fixed channel and language id and a fresh random
        // session id per call.
        val request = LanguageRequest()
        request.setChannel("RAPP")
        request.setFeSessionId(AppUtil.generateRandomId())
        request.setLanguageId("001")
        // The dialog shown here is dismissed by onProfileFetched once the ProfileFetchedEvent
        // arrives.
        DialogUtil.showProgress(activity)
        submitTask(request, ThreadPools.cpuBoundExecutor)
    }

    /**
     * Handles the fetched profile
     */
    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val profile = event.response
        // A toast appears only when the response or its DTO is missing. A populated response needs
        // no further handling here.
        if (profile?.getResponseDTO() == null) {
            Toast.makeText(activity, getString(R.string.balance_retailer_update_error), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onGetChargeAmount(event: ChargeAmountEvent?) {
        // Only dismisses the progress dialog, including the one shown in onViewCreated; the
        // event's contents are not read.
        DialogUtil.dismissProgress()
    }

    companion object {
        /**
         * Must match the name used when adding the interface and both removal calls. Page scripts
         * reach the bridge under this global name.
         */
        private const val JS_INTERFACE_NAME = "APBL_Retailer_React"
        private const val MCASH_URL_PROD = "https://portal.payments.example/RetailerPortal/returnmcashret"
        private const val MCASH_URL_SIT = "https://retailerportalsit.payments.example/RetailerPortal2.0/returnmcashret"
    }
}
