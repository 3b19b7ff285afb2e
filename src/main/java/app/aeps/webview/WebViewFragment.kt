/*
 * Shows one web page, taken from the "url" argument, in a WebView. Only when
 * PrefsHelper.isTrustedUrl accepts that URL does the page get a WebBridge that calls back into
 * this fragment, to close the session, print receipts, ask for biometric consent, fetch balances
 * or open links. onCreate makes the window secure, sets up two view models and the fingerprint
 * dialog host, and routes their LiveData to BalanceObserver instances. onCreateView clears and
 * loads the WebView, then turns JavaScript and the bridge on or off. Bridge callbacks set
 * consentShown and finishOnExit, and handleBackPressed reads them to decide who handles a back
 * press.
 */
package app.aeps.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.submitTask
import org.greenrobot.eventbus.Subscribe
import app.firmware.FirmwareViewModel
import app.handlers.ReceiverFragment
import app.debitcard.ui2.ResultCallback
import app.handlers.WebChromeHandler
import app.kyc.model.LanguageRequest
import app.pos.BalanceFetcher
import app.pos.BiometricConsentListener
import app.pos.BrowserLauncher
import app.pos.CloseAndCreateEnquiryEvent
import app.pos.FlagListener
import app.pos.Notifier
import app.pos.PairConsumer
import app.pos.ReceiptPrinter
import app.pos.SessionCloseListener
import app.pos.WebBridge
import app.prefs.PrefsHelper
import app.profile.ProfileFetchedEvent
import app.retailer.util.ErrorWebViewClient
import app.sendmoney.SendMoneyResultViewModel
import app.ui3.FingerprintGenericFragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.aadhaarpay.printer.PrinterActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import parcel.ActivityHelper

open class WebViewFragment() : ReceiverFragment(), SessionCloseListener, BiometricConsentListener,
    ReceiptPrinter, Notifier, BalanceFetcher, FlagListener, BrowserLauncher, PairConsumer,
        CloseAndCreateEnquiryEvent {

    lateinit var rootView: View
    lateinit var webView: WebView
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * One bridge for the life of the fragment; onCreateView fills its nine handler slots with this
     * fragment or sets all of them to null, depending on the trust check.
     */
    val jsBridge: WebBridge = WebBridge()
    /**
     * Set from the "url" argument and reloaded by swipe-to-refresh; it stays null when the
     * fragment has no arguments.
     */
    @JvmField var url: String? = null
    /**
     * Set by showBiometricConsent so the next back press skips webView.goBack; handleBackPressed
     * clears it again.
     */
    var consentShown = false
    /**
     * Written only through setEnabled; when true, each back press finishes the host activity.
     */
    var finishOnExit = false

    lateinit var viewModel: FirmwareViewModel
    lateinit var dialogHost: FingerprintAuthenticator
    lateinit var balanceViewModel: SendMoneyResultViewModel

    init {
        // Built at construction, before any view or activity exists, with this fragment and the
        // code 10.
        ResultCallback(this, 10)
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {

        // The progress dialog is dismissed before the response is checked, so the spinner closes
        // on success and on failure.
        DialogUtil.dismissProgress()

        val profile = event.response
        // A null response and a response with a null responseDTO both fall through to the error
        // toast; only a present DTO returns without one.
        if (profile?.responseDTO != null) {
            return
        }
        Toast.makeText(context, this.getString(R.string.balance_retailer_update_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * The client and chrome handlers are installed before loadUrl, so the first load already goes
     * through them.
     */
    fun loadWebView(url: String?) {
        val webViewClient = ErrorWebViewClient(requireContext(), this.webView)
        this.webView.webViewClient = webViewClient
        this.webView.webChromeClient = WebChromeHandler(this, 2)
        this.webView.loadUrl(url)
    }

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)

        val window = requireActivity().window

        // FLAG_SECURE is set on the whole host activity window, which blocks screenshots and
        // non-secure displays for every screen in it, not just this fragment; nothing here clears
        // it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )


        // ViewModelProvider(this) scopes the model to this fragment; each observed LiveData gets
        // its own BalanceObserver number, 0 to 4, which picks the callback it runs.
        viewModel = ViewModelProvider(this).get(FirmwareViewModel::class.java)
        viewModel.stateLiveData.observe(this, BalanceObserver(this, 0))
        viewModel.messageLiveData.observe(this, (BalanceObserver(this, 1)))

        // The cast throws ClassCastException if the host's target is not a
        // FingerprintGenericFragment.
        dialogHost = FingerprintAuthenticator(getFragmentManager(), R.id.frag_container)
        (dialogHost.target as FingerprintGenericFragment).resultLiveData.observe(this, (BalanceObserver(this, 2)))

        balanceViewModel =
            ViewModelProvider(this).get(SendMoneyResultViewModel::class.java)
        balanceViewModel.statusData.observe(this, (BalanceObserver(this, 3)))
        balanceViewModel.errorData.observe(this, (BalanceObserver(this, 4)))

        // Logged on every onCreate, including when the fragment is recreated.
        trackDeepLinkEvent(
            "PM",
            FirebaseEventType.DEEPLINK_PRIME_RATNA.toString()
        )
    }

    override fun openBrowserUrl(url: String?) {
        // Uri.parse throws on a null url, so callers must pass a URL string.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        // requireActivity throws when the fragment is detached, so activity is never null below.
        val activity: Activity = this.requireActivity()
        // getCallingPackage is non-null only when the activity was started for a result.
        val callingPackage = activity?.getCallingPackage()
        val supportedPackages = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
            "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        // An unknown caller is allowed; a known caller must be one of the host apps
        val supported = callingPackage == null || supportedPackages.contains(callingPackage)
        if (supported && activity != null) {
            activity.startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the layout's root layout params are not applied.
        rootView = inflater.inflate(R.layout.fragment_common_webview, null)
        // This registration lasts until the matching unregister in onDestroyView.
        MainThreadHolder.mainThreadConsumer.register(this)
        webView = rootView.findViewById(R.id.subs_webview)
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout)
        val settings = webView.getSettings()
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        // History, form data and the cache, including disk files because of the true argument, are
        // cleared so no content from an earlier session is reused.
        webView.clearHistory()
        webView.clearFormData()
        ActivityHelper.prepare(getActivity())
        webView.clearCache(true)
        // setWebContentsDebuggingEnabled is process-wide, so in debuggable builds it affects every
        // WebView in the app.
        if (activity!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        if (arguments != null) {
            url = arguments?.getString("url")
            loadWebView(url)
        }
        // For example, a trusted URL turns on DOM storage, geolocation and JavaScript and puts
        // this fragment in every handler slot. An untrusted URL, or null, turns JavaScript and DOM
        // storage off, empties the slots and removes the named interface.
        if (PrefsHelper.isTrustedUrl(url)) {
            settings.setDomStorageEnabled(true)
            settings.setGeolocationEnabled(true)
            settings.setJavaScriptEnabled(true)
            webView.addJavascriptInterface(jsBridge, "APBL_Retailer_React")
            jsBridge.sessionHandler = this
            jsBridge.printer = this
            jsBridge.fingerPrintHandler = this
            jsBridge.balanceHandler = this
            jsBridge.merchantHandler = this
            jsBridge.urlHandler = this
            jsBridge.homeHandler = this
            jsBridge.bannerHandler = this
            jsBridge.reloadFragment = this
        } else {
            settings.setJavaScriptEnabled(false)
            settings.setDomStorageEnabled(false)
            jsBridge.sessionHandler = null
            jsBridge.printer = null
            jsBridge.fingerPrintHandler = null
            jsBridge.balanceHandler = null
            jsBridge.merchantHandler = null
            jsBridge.urlHandler = null
            jsBridge.homeHandler = null
            jsBridge.bannerHandler = null
            jsBridge.reloadFragment = null
            webView.removeJavascriptInterface("APBL_Retailer_React")
        }
        // Refresh reloads the argument URL, not the page the user has navigated to.
        swipeRefresh.setOnRefreshListener { webView.loadUrl(url) }
        return rootView
    }

    override fun setEnabled(enabled: Boolean) {
        // The bridge's flag callback decides whether a back press should finish the activity.
        finishOnExit = enabled
    }

    override fun printReceipt(rrnNumber: String) {
        // The receipt number goes to PrinterActivity under the key "rrn_number", behind the same
        // caller-package check as openBrowserUrl.
        val intent = Intent(this.activity, PrinterActivity::class.java)
        intent.putExtra("rrn_number", rrnNumber)
        val activity: Activity = this.requireActivity()
        val callingPackage = activity?.getCallingPackage()
        val supportedPackages = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
            "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        val supported = callingPackage == null || supportedPackages.contains(callingPackage)
        if (supported && activity != null) {
            activity.startActivity(intent)
        }
    }



    override fun onValuesChanged(amount: String, pin: String) {
        // The mobile number comes from the "mobileNo" preference, or "" if it is unset. The result
        // arrives through the statusData and errorData observers registered in onCreate.
        DialogUtil.showProgress(this.activity)
        balanceViewModel.saveBanner(
            amount,
            AppUtils2.getPreference("mobileNo", ""),
            pin
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This mirrors the register call in onCreateView, so each recreated view registers once
        // and unregisters once.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onCloseCurrentSession() {
        // Ends the whole host activity when the page asks to close the session.
        if (activity != null) {
            activity?.finish()
        }
    }

    override fun showBiometricConsent() {
        // The flag is set before the dialog opens, so a back press while it shows is passed to the
        // host instead of the WebView.
        consentShown = true
        dialogHost.showFingerprint(
            "Acme Finance has informed me that my identity information would only be used for AEPS and also informed that my biometrics will not be stored",
            true,
            null
        )
    }

    override fun onCompleted() {
        // activity!! throws if this runs after the fragment has detached.
        activity!!.finish()
    }

    override fun handleBackPressed(): Boolean {
        // Finishing does not return early, so the WebView checks below still run in the same call.
        if (finishOnExit && activity != null) {
            activity?.finish()
        }
        // The method returns true only when the WebView exists, has history, is not on the
        // environment's services page and no consent dialog was shown. For example, with
        // consentShown true the method skips goBack, resets the flag and returns false.
        if (::webView.isInitialized && webView.canGoBack()) {
            val currentUrl = webView.url
            val baseUrl = ApblApplication.getBaseUrl()
            val url =
                if (ApblApplication.isProduction) "https://app.portal.example:5055/aadhaarPay/aeps-services" else "https://sit.portal.example/aadhaarPay/aeps-services"
            if (!currentUrl.equals(url) && !consentShown) {
                webView.goBack()
                return true
            }
        }
        consentShown = false
        return false
    }

    override fun fetchBalance(lob: String) {
        // A lob of "AP", in any case, fetches through viewModel and reports via stateLiveData and
        // messageLiveData. Any other lob sends a LanguageRequest with channel "RAPP", the current
        // session id and language "001" on ThreadPools.DEFAULT.
        if (lob.equals("AP", ignoreCase = true)) {
            DialogUtil.showProgress(activity)
            viewModel.fetchFirmware()
        } else {
            DialogUtil.showProgress(activity)
            val request = LanguageRequest()
            request.setChannel("RAPP")
            request.setFeSessionId(AppUtil.getFeSessionId())
            request.setLanguageId("001")
            submitTask(request, ThreadPools.DEFAULT)
        }
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun finishIfAttached() {

    }

    companion object {
        const val ZERO = 0
    }
}
