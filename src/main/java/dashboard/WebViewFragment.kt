/*
 * Hosts a single WebView that loads the "url" argument, with a JavaScript bridge and a
 * progress-dialog client. onCreateView inflates and configures the view, and onViewCreated starts
 * loading. onBackPressed steps back through the page history before letting the host handle back,
 * and onDestroyView destroys the WebView and drops the references.
 */
package dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.pridelor.merchant.R
import app.insurance.BaseFragment
import webutils.WebUtils

class WebViewFragment : BaseFragment() {
    @JvmField var view: View? = null
    @JvmField var webView: WebView? = null


    override
    fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override
    fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        view = inflater.inflate(R.layout.frag_webview, null)
        webView = view?.findViewById(R.id.webView)
        WebUtils.setupWebView(webView!!)
        // Pages can call RetailerWebviewBridge under the JavaScript name RetailerWebviewReact. It
        // is added before any URL loads, so the first page already sees it.
        webView!!.addJavascriptInterface(RetailerWebviewBridge(), "RetailerWebviewReact")
        if (activity != null) {
            // ADJUST_RESIZE shrinks the window when the keyboard opens so that page inputs stay
            // visible.
            requireActivity().window
                .setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            // When the arguments or the url are missing, nothing loads and the WebView stays
            // blank.
            val url = args.getString("url", null)
            if (url != null) {
                // The client is set before loadUrl so it gets the callbacks of the first page.
                webView!!.setWebViewClient(ProgressDialogWebViewClient(activity, "", "Loading ...."))
                webView!!.loadUrl(url)
            }
        }
    }

    /**
     * Returns true after going back in the WebView history, which consumes the press. Returns
     * false when there is no history or no WebView, so the caller handles it.
     */
    override fun onBackPressed(): Boolean {
        if (webView != null && webView!!.canGoBack()) {
            webView?.goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        // destroy() releases the WebView's resources. Nulling both fields before
        // super.onDestroyView stops the fragment holding the dead view.
        webView?.destroy()
        webView = null
        view = null
        super.onDestroyView()
    }
}
