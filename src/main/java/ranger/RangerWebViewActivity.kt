package ranger

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject

/**
 * The web page that the React Native screens open through combinePromoter.openRangerWebView: the
 * "webViewData" extra is the JSON of the screen's parameters, whose "url" is loaded in a web view.
 */
class RangerWebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = JSONObject(intent.getStringExtra("webViewData") ?: "{}").optString("url")
        // Without a page to show there is nothing for this screen to do.
        if (url.isEmpty()) {
            finish()
            return
        }
        webView.loadUrl(url)
    }
}
