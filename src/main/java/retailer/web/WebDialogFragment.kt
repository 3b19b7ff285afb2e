/*
 * Shows a full-screen WebView inside a dialog fragment and loads the URL passed in its arguments.
 * onCreateView builds the binding by hand and must succeed first, because onViewCreated reads the
 * toolbar and WebView back from it. The cookies, scripting, storage and the RetailerJsBridge,
 * whose back action returns through ResultListener, are set up only for a URL that PrefsHelper
 * judges trusted. For any other URL, scripting stays off and the bridge name is removed. isEnabled
 * closes the dialog and reports an empty result with code 1.
 */
package retailer.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import app.binding.ActivityInfoBinding
import app.binding.MultiStateBinding
import app.prefs.PrefsHelper
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseDialogFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.webview.TrustedPageClient
import com.pridelor.merchant.R
import flags.Toggle
import webdialog.WebDialogListener

class WebDialogFragment : BaseDialogFragment(), Toggle, ResultListener {

    override fun getEventJourneyName() = FirebaseJourneyName.SCAN_QR_CODE
    override fun getEventScreenName() = FirebaseScreenName.SCAN_CARD

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MultiStateBinding


    /**
     * Calling this has side effects: it dismisses the dialog and notifies resultCallback before
     * returning true.
     */
    override fun isEnabled(): Boolean {
        dismiss()
        resultCallback?.onResult("", 1)
        return true
    }

    /**
     * May stay null, in which case isEnabled still dismisses but reports nothing.
     */
    @JvmField
    var resultCallback: WebDialogListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web_dialog, container, false)
        val layout = view as LinearLayout
        // missingId tracks the lookup in progress, so the exception names the first absent view:
        // the WebView first, then the toolbar.
        var missingId = R.id.react_webView
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.react_webView)
        if (webView != null) {
            missingId = R.id.tool_bar_am
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.tool_bar_am)
            if (toolbarView != null) {
                // onViewCreated later reads the toolbar binding back as footerView and the WebView
                // as labelView.
                binding = MultiStateBinding(layout, layout, ActivityInfoBinding.bindToolbar(toolbarView), webView, 15)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((binding.footerView as ActivityInfoBinding).rootView as Toolbar).visibility = View.GONE
        // The bound toolbar is hidden and the activity's action bar goes too, leaving the page the
        // whole dialog.
        this.activity?.actionBar?.hide()
        // Links and redirects open in the WebView; a trusted page's link to another site opens in
        // the browser, away from the native bridge.
        (binding.labelView as WebView?)?.webViewClient = TrustedPageClient(this)
        // With no argument, url is null: the trust checks receive null and the final load is
        // skipped.
        val url: String? = arguments?.getString("url")
        val mWebView = binding.labelView as WebView
        val mWebSettings = mWebView.settings
        if (PrefsHelper.isTrustedUrl(url)) {
            // Remote debugging of WebView content is allowed for trusted pages only outside
            // production. The switch is process-wide, so it covers every WebView in the app.
            WebView.setWebContentsDebuggingEnabled(!ApblApplication.isProduction)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(binding.labelView as WebView?, true)
            // Both cookies are set for this URL, so the page's requests carry the token as it
            // stands now and the channel value.
            cookieManager.setCookie(url, "access-token=${AppUtils2.getToken()}")
            cookieManager.setCookie(url, "channel=RAPP")
        }else{
            WebView.setWebContentsDebuggingEnabled(false)
        }

        // Expose the JS bridge and scripting only for trusted URLs
        activity?.let {
            // Trust is checked a second time here. Without an activity, this whole block is
            // skipped and the WebView keeps its default settings.
            if (PrefsHelper.isTrustedUrl(url)) {
                (binding.labelView as WebView?)?.addJavascriptInterface(
                    RetailerJsBridge(it,this),
                    "APBL_Retailer_React"
                )
                // Scripting is switched on together with the bridge, so page code can call the
                // APBL_Retailer_React methods.
                mWebSettings.javaScriptEnabled = true
                mWebSettings.domStorageEnabled = true
                mWebSettings.allowFileAccess = true
                mWebSettings.allowFileAccessFromFileURLs = true
            }else{
                (binding.labelView as WebView?)?.removeJavascriptInterface("APBL_Retailer_React")
                mWebSettings.javaScriptEnabled = false
                mWebSettings.domStorageEnabled = false
            }
        }
        // Loading starts only after the client, cookies and settings are in place, so the first
        // request already carries the cookies and scripts can reach the bridge.
        if (url != null) {
            (binding.labelView as WebView?)?.loadUrl(url)
        }
    }

}
