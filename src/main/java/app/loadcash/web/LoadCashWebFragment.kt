/*
 * Hosts a WebView that loads the URL from the "REDIRECTION_URL" argument and shows a JsBridge to
 * pages that pass the trust check. The fragment is the bridge's listener for both callbacks: the
 * home callback closes the host activity, and the SIM binding check posts an error message when
 * binding is required. onCreateView wipes the WebView's history, form data and cache, then settles
 * the JavaScript settings and the bridge before calling loadUrl. A back press also finishes the
 * activity.
 */
package app.loadcash.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.debitcard.ui.PermissionWebChromeClient
import app.insurance.BaseFragment
import app.biometric.VendorCallback
import app.prefs.PrefsHelper
import app.retailer.util.AppUtils2 as RetailerAppUtils2
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.pridelor.merchant.R
import text.StringUtils
import parcel.ActivityHelper
import java.lang.ref.WeakReference
import sim.device.SimBindingListener

class LoadCashWebFragment : BaseFragment(), VendorCallback, SimBindingListener {
    private lateinit var redirectionUrl: String
    private lateinit var binding: ContainerBinding
    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.HOME
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.UPI_LOAD
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Always initialised, because a missing argument becomes the text "null" through
        // toString().
        redirectionUrl = arguments?.getString("REDIRECTION_URL").toString()
    }

    override fun checkIsSimBindingRequire(): Boolean {
        val isSimBindingRequire = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        // The error is posted only when binding is required, and the same result is then returned
        // to the page.
        if (isSimBindingRequire)
            RetailerAppUtils2.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        return isSimBindingRequire
    }

    override fun onFinished() {
        // Called from the page's homeClicked through JsBridge; it finishes the whole host
        // activity, not just this fragment.
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_load_cash_web_view, container, false)
        val progressDialog = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_dialog)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_dialog))
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.web_view))
        // The WebView is also kept in mLoadCashWebView, which installJsBridge and the setup below
        // use.
        binding = ContainerBinding(view as ConstraintLayout, progressDialog, webView, 11)
        this.mLoadCashWebView = webView

        val settings = mLoadCashWebView!!.settings
        // Clearing history, form data and cache before the first load means pages and inputs from
        // an earlier session do not carry over.
        mLoadCashWebView?.clearHistory()
        mLoadCashWebView?.clearFormData()
        mLoadCashWebView?.clearCache(true)
        ActivityHelper.configureActivity(activity)
        // Consuming long clicks and marking the view not long-clickable together stop the
        // long-press menu from opening.
        mLoadCashWebView?.setOnLongClickListener { true }
        mLoadCashWebView?.isLongClickable = false
        // Installs the bridge before the trust check; the branch below then removes it for
        // untrusted URLs or adds it again for trusted ones.
        installJsBridge()
        activity?.let {
            // Only trusted pages get JavaScript, DOM storage and the bridge
            if (!PrefsHelper.isTrustedUrl(redirectionUrl)) {
                mLoadCashWebView?.removeJavascriptInterface(interfaceName)
                settings.javaScriptEnabled = false
                settings.domStorageEnabled = false
            } else {
                settings.domStorageEnabled = true
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.setGeolocationEnabled(true)
                mLoadCashWebView?.addJavascriptInterface(bridge, interfaceName)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Runs after the explicit add, so the flag check in installJsBridge decides in the
                // end whether the interface stays.
                installJsBridge()

            }
        }
        // redirectionUrl is a non-null String, so this block always runs.
        redirectionUrl?.let {
            val loadingWebViewClient = ProgressDialogWebViewClient(
                activity, "",
                getString(R.string.transit_card_loading)
            )
            mLoadCashWebView!!.webViewClient = loadingWebViewClient
            mLoadCashWebView!!.webChromeClient = PermissionWebChromeClient(3)
            // Loaded last, because settings and interface changes only apply to pages loaded after
            // them.
            mLoadCashWebView!!.loadUrl(it)
        }
        return view
    }

    override fun onBackPressed(): Boolean {
        // Closes the host activity instead of stepping back through the WebView's history.
        activity?.finish()
        return false
    }


    fun installJsBridge() {
        // When the "enable" flag is off, the bridge is wired to this fragment and added; when it
        // is on, any interface under that name is removed.
        if (!StringUtils.isFlagEnabled("enable")) {
            bridge.homeListener = this
            bridge.simBindingListener = this
            mLoadCashWebView!!.addJavascriptInterface(bridge, interfaceName)
        } else {
            mLoadCashWebView!!.removeJavascriptInterface(interfaceName)
        }
    }

    /**
     * Assigned in onCreateView and used with !! afterwards, so it must not be touched before the
     * view exists.
     */
    var mLoadCashWebView: WebView? = null
    /**
     * The global name under which page JavaScript reaches the bridge, as
     * window.APBL_merchant_web_interface.
     */
    private val interfaceName = "APBL_merchant_web_interface"
    /**
     * One bridge per fragment; installJsBridge may run twice, but it sets the same listeners on
     * this one instance.
     */
    val bridge = JsBridge()

    companion object {
        const val DEFAULT_CODE = 0
    }
}
