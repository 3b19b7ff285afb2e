/*
 * Hosts a web page for subscription plans inside a screen-capture-protected fragment and connects
 * it to native code through a JavaScript bridge. The view is created from a multi-state binding
 * whose body view is a WebView. In onViewCreated the page address is either built from the
 * fragment arguments or read from preferences, the page is loaded, and the bridge and scripting
 * are enabled or disabled depending on that address. The page calls back into this fragment
 * through the listener overrides, and most of them do nothing here. onDestroyView detaches clients
 * and the bridge before destroying the WebView.
 */
package app.calviren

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MultiStateBinding
import app.debitcard.ui.PermissionWebChromeClient
import app.retailer.util.AppUtils2 as ErrorEvent
import app.retailer.util.ErrorWebViewClient
import app.prefs.PrefsHelper
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.zalmevex.apblib.webview.SBAOnboardListener
import com.zalmevex.apblib.webview.WebAppInterface
import com.garnerex.retailer.core.customview.RegulerTextView
import com.facebook.react.bridge.UiThreadUtil
import parcel.ActivityHelper
import java.lang.ref.WeakReference

class SubscriptionFragment : BaseEventFragment(),
    CommonWebviewListener {
    private val tag: String = SubscriptionFragment::class.java.name
    private var onboardListener: SBAOnboardListener? = null
    private lateinit var webViewInterface: WebAppInterface
    lateinit var url: String
    lateinit var binding: MultiStateBinding
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onboardListener stays null when the host activity does not implement SBAOnboardListener.
        if (activity is SBAOnboardListener) {
            onboardListener = activity as SBAOnboardListener
        }
    }
    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole host activity window, so capture protection covers more
        // than this fragment's view and is not cleared here.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must be set here because every later method casts binding.bodyView to
        // WebView, and onDestroyView reads binding too.
        binding = MultiStateBinding.inflateWebView(inflater, container)
        return binding.compatLayout
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onDestroyView() {
        // Clients, the key listener and the bridge are detached before super.onDestroyView and
        // destroy, so no callback or page script reaches this fragment while the view is being
        // torn down.
        binding.bodyView as WebView
        (binding.bodyView as WebView).stopLoading()
        (binding.bodyView as WebView).webViewClient = WebViewClient()
        (binding.bodyView as WebView).webChromeClient = null
        (binding.bodyView as WebView).setOnKeyListener(null)
        (binding.bodyView as WebView).removeJavascriptInterface("APBL_Retailer_React")
        super.onDestroyView()
        (binding.bodyView as WebView).destroy()
    }
    override fun onDetach() {
        super.onDetach()
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (binding.footerView as RegulerTextView).text = "Prime Subscription Plans"
        AppUtils2.getPreference("circle", "")
        // Passing this fragment as the listener routes bridge calls from the page to the overrides
        // below.
        webViewInterface = WebAppInterface(requireContext(), this@SubscriptionFragment)
        activity?.actionBar?.hide()
        val settings = (binding.bodyView as WebView).settings
        (binding.bodyView as WebView).apply {
            // History, form data and the cache, including disk files because of true, are cleared
            // so each view starts without content from an earlier session.
            clearHistory()
            clearFormData()
            clearCache(true)
        }
        ActivityHelper.configure(activity)
        // The infix and binds tighter than !=, so this tests whether the debuggable bit is set in
        // the flags.
        val isDebuggable =
            0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        if (isDebuggable) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // The stored address is the fallback and is replaced below when the arguments carry
        // keySubscriptionId.
        url = AppUtils2.getPreference("url", "")
        if (arguments != null && arguments?.containsKey("keySubscriptionId")!!) {
            val clientId = arguments?.getString("keySubscriptionId")
            // Bundle.getBoolean returns false for a missing key, so without keyIsUpgrade the plain
            // plan path is used.
            val isUpgrade = arguments?.getBoolean("keyIsUpgrade")
            val portalEnvironment =
                if (ApblApplication.isProduction) "https://portal.retail-portal.example/RetailerPortal/"
                else "https://retailerportalsit.retail-portal.example/RetailerPortal2.0/"
            // For example, id 42 with keyIsUpgrade true gives upgradeplan/summary?id=42 after the
            // environment base, and otherwise plan/summary?id=42.
            val subscriptionUrl = if (isUpgrade == true) {
                "${portalEnvironment}upgradeplan/summary?id=$clientId"
            } else {
                "${portalEnvironment}plan/summary?id=$clientId"
            }
            // url is updated before the check below, so the built address, not the preference,
            // decides whether the bridge is exposed.
            url = subscriptionUrl
            loadWebView(subscriptionUrl)
        } else {
            // With no arguments and an empty stored address nothing is loaded.
            if (url.isNotEmpty()) {
                loadWebView(url)
            }
        }
        if (activity != null) {
            // The JavaScript bridge is only exposed to trusted pages
            if (PrefsHelper.isTrustedUrl(url)) {
                settings.domStorageEnabled = true
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.setGeolocationEnabled(true)
                (binding.bodyView as WebView?)?.addJavascriptInterface(
                    webViewInterface,
                    "APBL_Retailer_React",
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true

            } else {
                (binding.bodyView as WebView?)?.removeJavascriptInterface("APBL_Retailer_React")
                settings.javaScriptEnabled = false
                settings.domStorageEnabled = false
            }
        }
        (binding.labelView as SwipeRefreshLayout).setOnRefreshListener {
            reloadPage()
        }
        // The event is logged each time the view is created, so recreating the view logs it again.
        trackDeepLinkEvent(
            "SUBS",
            FirebaseEventType.DEEPLINK_Subscription.toString()
        )
    }
    fun loadWebView(url: String) {
        // A new client pair is installed before loadUrl, so callbacks for this load reach them.
        val reactWebViewClient = ErrorWebViewClient(requireContext(), binding.bodyView as WebView)
        (binding.bodyView as WebView).webViewClient = reactWebViewClient
        (binding.bodyView as WebView).webChromeClient = PermissionWebChromeClient(9)
        (binding.bodyView as WebView).loadUrl(url)
    }
    /**
     * Bridge callbacks with empty bodies do nothing when the page calls them from this screen.
     */
    override fun downloadPDF(pdfUrl: String?) {
    }
    override fun updateToken(token: String?) {
        ApbLogger.log(tag, "update token :: received")
        // Null or empty tokens are ignored, and only the fact of receipt is logged, not the token.
        if (!token.isNullOrEmpty()) {
            AppUtils2.saveToken(token)
        }
    }
    override fun printReceiptUsingThermalPrinter(receipt: String?) {
    }
    override fun deleteImage(imagePath: String?) {
    }
    /**
     * DispatchRunnable is queued on the UI thread because bridge calls can arrive off the main
     * thread.
     */
    override fun reloadPage() {
        UiThreadUtil.runOnUiThread(
            DispatchRunnable(this@SubscriptionFragment, 0)
        )
    }
    override fun goBack() {
        // Nothing happens when the fragment is detached; otherwise the event name is the
        // back-press name plus the button suffix and the host activity finishes.
        activity?.apply {
            eventClick(FirebaseEventType.BACK_PRESS.name + FirebaseEventType._BTN)
            finish()
        }
    }
    override fun openExternalBrowser(link: String?) {
    }
    override fun printPDF(pdfData: String?) {
    }
    override fun downloadFile(base64: String) {
    }
    override fun openFileFolder() {
    }
    override fun barcodescanning() {
    }
    override fun setCallTypeData(key: String?, value: String?) {
    }
    override fun setCameraCallTypeData(source: String?) {
    }
    override fun openCamera() {
    }
    override fun scanBarcodes() {
    }
    override fun fetchProfile() {
    }
    override fun fetchCircle(): String {
        // Returns an empty string when no circle has been stored.
        return AppUtils2.getPreference("circle", "")
    }
    override fun scanFaceBiometric(clientId: String?, validatorId: String?) {
    }
    override fun checkIsSimBindingRequire(): Boolean {
        var simrequire = false
        // ErrorEvent is the retailer AppUtils2 under an alias, distinct from the library AppUtils2
        // used for the check.
        simrequire = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        if (simrequire) {
            ErrorEvent.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        }
        return simrequire
    }
    override fun scanBiometric(sessionId: String?) {
    }
    override fun upgradeFaceAuthApp() {
    }
    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SUBSCRIPTION
    }
    /**
     * No journey name is reported for this screen.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }
    companion object {
        const val UNSET_MODE: Int = 0
    }
}
