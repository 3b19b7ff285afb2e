/*
 * Hosts a WebView that loads the URL passed in the "REDIRECTURL" argument and acts as the receiver
 * for calls made through a UtilityWebAppInterface JavaScript bridge. onCreateView binds the layout
 * and reads the URL. onViewCreated clears old WebView state, sets JavaScript, storage and bridge
 * access according to PrefsHelper.isTrustedUrl, attaches the clients and loads the page.
 * onDestroyView tears the WebView down. Most bridge callbacks here are empty; the ones with bodies
 * print receipts through ThermalPrinterFragment, check SIM binding and store tokens.
 */
package app.bill.fields

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.WebViewBinding
import text.StringUtils
import app.debitcard.ui.PermissionWebChromeClient
import app.retailer.util.AppUtils2 as ErrorEvents
import app.prefs.PrefsHelper
import app.webview2.DeviceCallbacks
import app.webview2.FileCallbacks
import app.webview2.NavigationCallbacks
import app.webview2.PrintCallbacks
import app.webview2.ProfileCallbacks
import app.webview2.ScanCallbacks
import app.webview2.SessionCallbacks
import app.webview2.UtilityWebAppInterface
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.pridelor.merchant.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import org.json.JSONArray
import parcel.ActivityHelper

class UtilityWebViewFragment : Fragment(), CommonWebviewListener, ScanCallbacks, FileCallbacks,
    ProfileCallbacks, NavigationCallbacks, PrintCallbacks, SessionCallbacks, DeviceCallbacks {

    private val tag: String = UtilityWebViewFragment::class.java.name
    /**
     * Assigned in onViewCreated; onDestroyView and onDestroy read it, so calling them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var commonWebView: WebView
    /**
     * Set in onCreateView only when the fragment has arguments.
     */
    private lateinit var webUrl: String
    /**
     * Non-null from a successful onCreateView until the end of onDestroyView.
     */
    private var binding: WebViewBinding? = null
    /**
     * One bridge instance per fragment, reused by every view this fragment creates; its callback
     * fields point back at this fragment.
     */
    private val jsBridge = UtilityWebAppInterface()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_utility_common_webview, container, false)
        // Tracks which view lookup is in progress, so the exception below names the first missing
        // view.
        var missingId = R.id.commonWebView
        val commonWebView = ViewBindings.findChildViewById<WebView>(view, R.id.commonWebView)
        if (commonWebView != null) {
            missingId = R.id.progressbar
            val progressbar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressbar)
            if (progressbar != null) {
                binding = WebViewBinding(view as RelativeLayout?, commonWebView, progressbar)
                if (arguments != null) {
                    // If "REDIRECTURL" is absent, getString returns null and toString() turns it
                    // into the literal text "null", so webUrl is never Kotlin null.
                    webUrl = requireArguments().getString("REDIRECTURL").toString()
                }
                return view
            }
        }

        // Reached only when the WebView or the ProgressBar lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commonWebView = binding!!.webView
        val settings: WebSettings = commonWebView.settings
        // History, form data and cache (disk included, because of true) are cleared before any
        // load, so earlier sessions leave nothing in this view.
        commonWebView.clearHistory()
        commonWebView.clearFormData()
        commonWebView.clearCache(true)
        ActivityHelper.prepare(activity)
        // Allow WebView debugging only on debuggable builds
        if ((0 != requireActivity().applicationInfo.flags and WebView.RENDERER_PRIORITY_IMPORTANT)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        if (activity != null) {
            // JavaScript, DOM storage, geolocation and the bridge are turned on only when this
            // check returns true; otherwise the else branch turns them off.
            if (PrefsHelper.isTrustedUrl(webUrl)) {
                settings.domStorageEnabled = true
                settings.setCacheMode(WebSettings.LOAD_DEFAULT)
                settings.setGeolocationEnabled(true)
                // The bridge is added here first; the flag check below then either removes it or
                // wires its callbacks and adds it again under the same name.
                commonWebView.addJavascriptInterface(jsBridge, "APBL_Retailer_React")
                settings.javaScriptEnabled = true
                settings.setDomStorageEnabled(true)
                if (StringUtils.isFlagEnabled("enable")) {
                    commonWebView.removeJavascriptInterface("APBL_Retailer_React")
                } else {
                    // The callbacks are set before the interface is added again, so page calls
                    // reach this fragment from the first load.
                    jsBridge.closeSessionCallback = this
                    jsBridge.printReceiptCallback = this
                    jsBridge.openBrowserUrlCallback = this
                    jsBridge.locationCheckCallback = this
                    jsBridge.fetchBalanceCallback = this
                    jsBridge.invalidTokenCallback = this
                    jsBridge.printThermalCallback = this

                    jsBridge.mCommonWebViewListener = this

                    commonWebView.addJavascriptInterface(jsBridge, "APBL_Retailer_React")
                }
            } else {
                // Removing the interface and disabling JavaScript covers a WebView that still
                // holds settings from an earlier configuration.
                commonWebView.removeJavascriptInterface("APBL_Retailer_React")
                settings.javaScriptEnabled = false
                settings.setDomStorageEnabled(false)
            }
        }
        if (arguments != null) {
            val url: String = webUrl
            // The WebView client shows a progress dialog with the message "Loading ...." while
            // pages load.
            commonWebView.setWebViewClient(
                ProgressDialogWebViewClient(
                    activity,
                    "",
                    "Loading ...."
                )
            )
            commonWebView.setWebChromeClient(PermissionWebChromeClient(2))
            commonWebView.loadUrl(url)
        }
        binding!!.loadingBar
    }

    override fun onDestroyView() {
        // The WebView of this view is detached and destroyed here; a new one is bound in
        // onViewCreated.
        commonWebView.stopLoading()
        // Replacing the client with a plain WebViewClient and clearing the chrome client drops the
        // WebView's references to this fragment's objects before destroy().
        commonWebView.webViewClient = WebViewClient()
        commonWebView.webChromeClient = null
        commonWebView.removeJavascriptInterface("APBL_Retailer_React")
        commonWebView.destroy()
        super.onDestroyView()
        // Cleared after super.onDestroyView so the binding is not kept past the view's lifetime.
        binding = null
    }

    override fun onDestroy() {
        commonWebView.stopLoading()
        commonWebView.webViewClient = WebViewClient()
        commonWebView.webChromeClient = null
        commonWebView.setOnKeyListener(null)
        super.onDestroy()
    }

    override fun fetchCircle(): String {
        return ""
    }

    private fun startFragment(fr: Fragment, bundle: Bundle?) {
        // Replaces whatever is in frag_container and adds the change to the back stack, so Back
        // returns to this page.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.addToBackStack("")
        transaction.replace(R.id.frag_container, fr, "")
        transaction.commit()
        fr.arguments = bundle
    }

    override fun reloadPage() {
    }

    override fun goBack() {
    }

    override fun barcodescanning() {
    }

    override fun printReceiptUsingThermalPrinter(json: String?) {
        // Throws JSONException when json is null or is not a JSON array; an empty array goes to
        // the toast branch.
        val jsonArray = JSONArray(json)
        if (jsonArray.length() > 0) {
            val bundles: MutableList<Bundle> =
                ArrayList()
            val gson = Gson()
            // Each array element is read as a string-to-string map and copied key by key into its
            // own Bundle.
            val useCaseDetails: List<Map<String, String>> =
                gson.fromJson(json, object : TypeToken<List<Map<String, String>>>() {}.type)
            for (useCase in useCaseDetails) {
                val useCaseBundle = Bundle()
                for ((key, value) in useCase) {
                    useCaseBundle.putString(key, value)
                }
                bundles.add(useCaseBundle)
            }
            for (bundle in bundles) {
                // A pair is built only when both "displayText" and "value" are present.
                val pair: Pair<String, String>? =
                    if (bundle.getString("displayText") != null && bundle.getString("value") != null) {
                        bundle.getString("displayText")
                            ?.let {
                                bundle.getString("value")?.let { it1 ->
                                    Pair(
                                        it,
                                        it1
                                    )
                                }
                            }
                    } else {
                        null
                    }
                // Collapses the two fields into one entry. Example:
                // {"displayText":"Amount","value":"100","id":"7"} becomes a Bundle holding id=7
                // and Amount=100. If displayText is itself "value" or "displayText", that new
                // entry is removed by the following lines.
                if (pair != null) {
                    bundle.putString(pair.first, pair.second)
                    bundle.remove("displayText")
                    bundle.remove("value")
                }
            }
            val gatewayFragment = ThermalPrinterFragment()
            val extras = Bundle()
            // ThermalPrinterFragment receives all the rewritten bundles as one Parcelable array
            // under "useCaseDetails".
            extras.putParcelableArray("useCaseDetails", bundles.toTypedArray())
            startFragment(gatewayFragment, extras)
        } else {
            // An empty array shows a toast instead of opening the printer screen.
            Toast.makeText(
                context,
                "Please wait your transaction is in progress...",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun downloadPDF(jsonParams: String?) {
    }

    override fun openFileFolder() {
    }

    override fun downloadFile(json: String) {
    }

    override fun deleteImage(callBack: String?) {
    }

    override fun fetchProfile() {
    }

    override fun openExternalBrowser(redirectUrl: String?) {
    }

    override fun scanBiometric(requestType: String?) {
    }

    override fun scanFaceBiometric(bifid: String?, callBack: String?) {
    }

    override fun printPDF(base64EncodedData: String?) {
    }

    override fun setCallTypeData(callback: String?, calltype: String?) {
    }

    override fun openCamera() {
    }

    override fun setCameraCallTypeData(callback: String?) {
    }

    override fun scanBarcodes() {
    }

    override fun checkIsSimBindingRequire(): Boolean {
        var isSimBindingRequired = false

        // When SIM binding is required, a SIM binding error message is posted before true is
        // returned, so the caller gets the result and the user is told why.
        if (AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))) {
            ErrorEvents.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
            isSimBindingRequired = true
        }
        return isSimBindingRequired
    }

    override fun upgradeFaceAuthApp() {
    }

    override fun updateToken(token: String?) {
        ApbLogger.debug(tag, "update token")
        // Null or empty tokens are ignored, so a stored token is never overwritten with an empty
        // value.
        if (!token.isNullOrEmpty()) {
            AppUtils2.saveToken(token)
        }
    }
}
