/*
 * Hosts a WebView that loads a payment page built from two URLs passed in the arguments, and can
 * serve as host and listener for a WebBridge exposed to that page. onCreateView builds the target
 * URL. onViewCreated enables JavaScript, DOM storage, geolocation and the bridge only when that
 * URL passes the trusted-URL check, then loads it. onDestroy detaches clients and listeners from
 * the WebView. Tokens handed back are stored only while the WebView still shows a trusted URL, and
 * the SIM binding check posts an error message when binding is required.
 */
package app.debitcard.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.pridelor.merchant.R
import app.retailer.util.AppUtils2 as ErrorEvents
import parcel.ActivityHelper
import text.StringUtils
import app.prefs.PrefsHelper as UrlValidator
import app.webview.HubActionListener
import app.webview.HubCallbackListener
import app.webview.WebBridge
import java.lang.ref.WeakReference

class PaymentHubFragment : Fragment(), CommonWebviewListener,  HubActionListener, HubCallbackListener {

    /**
     * Assigned in onViewCreated; updateToken and onDestroy read it, so both rely on the view
     * having been created first.
     */
    lateinit var loanWebView: WebView
    private lateinit var fulfilmentUrl: String
    private lateinit var redirectionUrl: String
    private lateinit var webUrl: String
    /**
     * Argument keys for the two URLs, followed by the name under which the bridge is exposed to
     * page JavaScript.
     */
    private val redirectUrlKey = "REDIRECTURL"
    private val fulfilmentUrlKey = "FULLFILLMENRURL"
    private val jsInterfaceName = "APBL_Retailer_React"
    private val jsBridge = WebBridge()


    override fun openCamera() {
    }

    override fun scanBarcodes() {
    }

    override fun openFileFolder() {
    }

    override fun reloadPage() {
    }

    override fun scanBiometric(data: String?) {
    }

    override fun scanFaceBiometric(first: String?, second: String?) {
    }

    override fun deleteImage(imageName: String?) {
    }


    override fun downloadFile(base64: String) {
    }

    override fun upgradeFaceAuthApp() {
    }

    override fun openExternalBrowser(url: String?) {
    }

    override fun downloadPDF(pdfUrl: String?) {
    }

    override fun printPDF(pdfData: String?) {
    }

    override fun printReceiptUsingThermalPrinter(receipt: String?) {
    }

    override fun fetchProfile() {
    }

    /**
     * Null or empty tokens are dropped. The URL check runs inside post on the WebView's UI thread,
     * so it sees the page shown when the block runs, not when the token arrived.
     */
    override fun updateToken(token: String?) {
        if (!token.isNullOrEmpty()) {
            loanWebView.post {
                val currentUrl = loanWebView.url
                if (currentUrl != null && UrlValidator.isTrustedUrl(currentUrl)) {
                    AppUtils2.storeToken(token)
                }
            }
        }
    }

    override fun barcodescanning() {
    }


    override fun goBack() {
    }

    override fun setCameraCallTypeData(data: String?) {
    }

    override fun setCallTypeData(first: String?, second: String?) {
    }

    override fun fetchCircle(): String {
        return ""
    }

    /**
     * Returns the SIM binding result to the caller and, when binding is required, also posts the
     * SIM_BINDING_ERROR message.
     */
    override fun checkIsSimBindingRequire(): Boolean {
        val isSimBindingRequired = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        if(isSimBindingRequired) {
            ErrorEvents.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        }
        return isSimBindingRequired
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks screenshots of the whole host window while this page is shown; this fragment does
        // not clear the flag.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.fragment_payment_hub, container, false)

        if(arguments != null) {
            // getString gives null for a missing key and toString turns that into the text "null",
            // so both lateinit fields are set whenever arguments exist.
            redirectionUrl = requireArguments().getString(redirectUrlKey).toString()
            fulfilmentUrl = requireArguments().getString(fulfilmentUrlKey).toString()
            // For a redirection URL R and fulfilment URL F, the result is
            // R?redirectUrl=F&methodtype=POST; without arguments, webUrl stays uninitialised.
            webUrl = redirectionUrl + "?redirectUrl=" + fulfilmentUrl + "&methodtype=POST"
        }
        return view
    }


    override fun onDestroy() {
        // Replacing the clients and removing the key listener drops the WebView's references to
        // this fragment's helpers; this relies on onViewCreated having assigned loanWebView.
        loanWebView.stopLoading()
        loanWebView.webViewClient = WebViewClient()
        loanWebView.webChromeClient = null
        loanWebView.setOnKeyListener(null)
        super.onDestroy()
    }


    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loanWebView = this.view?.findViewById<View>(R.id.loanWebView) as WebView
        val webSettings: WebSettings = loanWebView.settings
        // Clearing history, form data and cache (disk files included) before loading means nothing
        // from an earlier session is reused by this page.
        loanWebView.clearHistory()
        loanWebView.clearFormData()
        loanWebView.clearCache(true)
        ActivityHelper.prepare(activity)
        //enable for debugging mode on
        val applicationInfo = requireActivity().applicationInfo
        // Remote WebView debugging is turned on only when bit 2 of the application flags is set.
        if (0 != applicationInfo.flags and 2) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        if (activity != null) {
            // The isInitialized check covers the no-arguments case, where webUrl was never
            // assigned; such a page is treated as untrusted.
            val trusted = ::webUrl.isInitialized && UrlValidator.isTrustedUrl(webUrl)
            if(trusted) {
                webSettings.domStorageEnabled = true
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                webSettings.setGeolocationEnabled(true)
                loanWebView.addJavascriptInterface(jsBridge, jsInterfaceName)
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true
                // With the "enable" flag off, the bridge gets this fragment as host, location
                // callback and listener before being exposed; with it on, the interface is
                // removed, though JavaScript stays enabled.
                if(!StringUtils.isFlagEnabled("enable")) {
                    jsBridge.host = this
                    jsBridge.locationCallback = this
                    jsBridge.listener = this
                    loanWebView.addJavascriptInterface(jsBridge, jsInterfaceName)
                }else {
                    loanWebView.removeJavascriptInterface(jsInterfaceName)
                }
            }else {
                // An untrusted or missing URL gets neither the bridge nor JavaScript nor DOM
                // storage.
                loanWebView.removeJavascriptInterface(jsInterfaceName)
                webSettings.javaScriptEnabled = false
                webSettings.domStorageEnabled = false
            }
        }

        if(arguments != null) {
            // The settings above are applied before loadUrl, so they hold for the first page;
            // injected interfaces become visible only to pages loaded after they are added.
            val loadingClient = ProgressDialogWebViewClient(activity, "", "Loading ....")
            loanWebView.webViewClient = loadingClient
            // Variant 0 falls in the 0..10 range, so geolocation is granted to trusted origins
            // without the grant being remembered.
            loanWebView.webChromeClient = PermissionWebChromeClient(0)
            loanWebView.loadUrl(webUrl)
        }
        val progressbar = view.findViewById<ProgressBar>(R.id.progressbar)
    }
}
