package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2

/**
 * The IOCL partner service (APBActivity 1505): the retailer portal's IOCL page, opened with the
 * retailer's access token.
 */
class IoclFragment : BaseEventFragment() {

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = inflater.inflate(R.layout.frag_iocl, container, false) as WebView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(ioclUrl, mapOf("x-access-token" to AppUtils2.getAccessToken()))
        return webView
    }

    companion object {
        val ioclUrl: String = ApblApplication.getRetailerPortalUrl() + "iocl"
    }
}
