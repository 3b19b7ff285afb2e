/*
 * Shows a recharge web page in a WebView, loading the URL passed as REDIRECTURL in the fragment
 * arguments. Script, DOM storage, geolocation and the JsBridge named APBL_Retailer_React are
 * turned on only for URLs that PrefsHelper.isTrustedUrl accepts. On that path the bridge is given
 * this fragment as its fragment, listener and location listener. Of the listener methods,
 * updateToken saves a token and checkIsSimBindingRequire reports SIM binding status. The WebView
 * is stopped and destroyed in onDestroyView, and onDestroy detaches its clients.
 */
package app.recharge

import android.content.pm.ApplicationInfo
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
import app.debitcard.ui.PermissionWebChromeClient
import app.retailer.util.AppUtils2 as ErrorLiveData
import app.prefs.PrefsHelper
import app.request.utility.JsBridge
import app.request.utility.JsBridgeListener
import app.request.utility.JsLocationListener
import text.StringUtils
import parcel.ActivityHelper as WebViewSetup
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.pridelor.merchant.R
import java.lang.ref.WeakReference

class RechargeWebViewFragment : Fragment(), CommonWebviewListener, JsBridgeListener,
    JsLocationListener {
    /**
     * A single bridge instance. It is registered under APBL_Retailer_React only on the trusted-URL
     * path, after its listener fields point at this fragment.
     */
    val javascriptBridge = JsBridge()

    val logTag = RechargeWebViewFragment::class.java.name
    lateinit var rechargeWebView: WebView
    /**
     * Set in onCreateView only when arguments exist. The isInitialized check in onViewCreated
     * covers the case without arguments.
     */
    lateinit var webUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window
            .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = getLayoutInflater().inflate(R.layout.fragment_utility_common_webview, container, false)
        if (arguments != null) {
            val bundle = requireArguments()
            // The string template turns a missing REDIRECTURL (null) into the text "null", so
            // webUrl is always set when arguments exist.
            webUrl = "${bundle.getString("REDIRECTURL")}"
        }

        return view
    }


    override fun onDestroy() {
        // Guarded because the view may never have been created. It swaps in a plain WebViewClient
        // and clears the chrome client and key listener, so they no longer reference this
        // fragment.
        if (this::rechargeWebView.isInitialized) {
            rechargeWebView.stopLoading()
            rechargeWebView.setWebViewClient(WebViewClient())
            rechargeWebView.setWebChromeClient(null)
            rechargeWebView.setOnKeyListener(null)
        }


        super.onDestroy()
    }

    override fun onDestroyView() {
        // destroy() runs here, together with the view. onDestroy later only resets listeners on
        // the same object.
        if (this::rechargeWebView.isInitialized) {
            rechargeWebView.stopLoading()
            rechargeWebView.destroy()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if getView() is null or commonWebView is absent, because the result is cast to a
        // non-null WebView.
        rechargeWebView = getView()?.findViewById<View>(R.id.commonWebView) as WebView
        val settings: WebSettings = rechargeWebView.settings
        // History, form data and cache are cleared before loading. clearCache(true) also deletes
        // the disk files, and that cache is shared by every WebView in the app.
        rechargeWebView.clearHistory()
        rechargeWebView.clearFormData()
        rechargeWebView.clearCache(true)
        WebViewSetup.prepare(activity)


         // Remote debugging of WebView contents is turned on only in debuggable builds. The
         // setting is static and applies to every WebView in the process.
         if((0 != requireActivity().getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE))
             WebView.setWebContentsDebuggingEnabled(true)


        if (activity != null && this::webUrl.isInitialized) {
            // JavaScript, DOM storage, geolocation and the "APBL_Retailer_React" bridge are
            // enabled only for URLs that PrefsHelper.isTrustedUrl accepts. Any other URL loads
            // with script off and the bridge removed.
            if (PrefsHelper.isTrustedUrl(webUrl)) {
                settings.domStorageEnabled = true
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.setGeolocationEnabled(true)
                rechargeWebView.addJavascriptInterface(
                    javascriptBridge,
                    "APBL_Retailer_React"
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                if (!StringUtils.isBlank("enable")) {
                    // Wires this fragment into the bridge before it is registered again, so calls
                    // from the page reach the overrides below.
                    javascriptBridge.fragment = this
                    javascriptBridge.locationListener = this
                    javascriptBridge.listener = this
                    rechargeWebView.addJavascriptInterface(
                        javascriptBridge,
                        "APBL_Retailer_React"
                    )
                } else {
                    rechargeWebView.removeJavascriptInterface("APBL_Retailer_React")
                }
            } else {
                rechargeWebView.removeJavascriptInterface("APBL_Retailer_React")
                settings.javaScriptEnabled = false
                settings.domStorageEnabled = false

            }

        }
        // Loads only when arguments exist, which is also when webUrl was set. The client is given
        // the "Loading ...." text.
        if (arguments != null) {
            val loadingClient = ProgressDialogWebViewClient(
                activity, "",
                "Loading ...."
            )
            rechargeWebView.webViewClient = loadingClient
            rechargeWebView.setWebChromeClient(PermissionWebChromeClient(1))
            rechargeWebView.loadUrl(webUrl)
        }
        val bar = view.findViewById<ProgressBar>(R.id.progressbar)
    }

    override fun scanBarcodes() {
    }

    override fun scanBiometric(type: String?) {
    }

    override fun scanFaceBiometric(pidOption: String?, deviceInfo: String?) {
    }

    override fun barcodescanning() {
    }

    override fun fetchProfile() {
    }

    override fun goBack() {
    }

    override fun deleteImage(imageOption: String?) {
    }

    override fun downloadPDF(url: String?) {
    }

    override fun reloadPage() {
    }

    override fun openExternalBrowser(link: String?) {
    }

    override fun openFileFolder() {
    }

    override fun openCamera() {
    }

    override fun downloadFile(base64: String) {
    }

    override fun printPDF(pdfFileName: String?) {
    }

    override fun printReceiptUsingThermalPrinter(pdfFileName: String?) {
    }

    override fun setCallTypeData(paramName: String?, paramValue: String?) {
    }

    override fun setCameraCallTypeData(paramValue: String?) {
    }

    override fun fetchCircle(): String {
        return ""
    }

    /**
     * The log line is fixed text, so the token is not written to the log. A null or empty token is
     * ignored, and a non-empty one is passed to AppUtils2.saveToken.
     */
    override fun updateToken(token: String?) {
        val logMessage = "update token :: <redacted>"
        ApbLogger.debug(logTag, logMessage)
        if (token != null && token.isNotEmpty()) {
            AppUtils2.saveToken(token)
        }
    }

    /**
     * Passes the application context inside a WeakReference. When binding is required, it also
     * posts the SIM_BINDING_ERROR message through ErrorLiveData, then returns the same flag.
     */
    override fun checkIsSimBindingRequire(): Boolean {
        var is_SIM_Binding_Required = AppUtils2.isSimBindingRequired(
            WeakReference(
                ApblApplication.appContext
            )
        )
        if (is_SIM_Binding_Required) {
            ErrorLiveData.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        }
        return is_SIM_Binding_Required
    }

    override fun upgradeFaceAuthApp() {
    }
}
