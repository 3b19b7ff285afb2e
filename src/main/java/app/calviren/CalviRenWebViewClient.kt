package app.calviren

import android.webkit.WebViewClient

/** The plain client the return M-Cash WebView gets before loadWebView installs ErrorWebViewClient. */
class CalviRenWebViewClient : WebViewClient()
