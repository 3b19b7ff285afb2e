/*
 * A WebViewClient that hides its WebView behind a loader while a page loads, and swaps in a
 * bundled HTML error page when loading fails. onPageStarted shows the loader and hides the view.
 * onPageFinished hides the loader and reveals the view 200 ms later. Both error callbacks log
 * three entries, then blank the view and load the error page. Every callback acts on the WebView
 * given to the constructor rather than on the callback's view argument.
 */
package app.retailer.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger

class ErrorWebViewClient(val context: Context, private val webView: WebView) : WebViewClient() {
	private val baseUrl = "file:///android_asset/"
	private val mimeType = "text/html"
	private val encoding = "UTF-8"
	/**
	 * Inline page shown on failure. Its Try Again button calls reloadWebPage() on a JavaScript
	 * object the page expects the WebView to expose.
	 */
	private val errorPageHtml = """<html>
<head>
    <style>
        body {
            height: 100%;
            width: 90%;
            color: #007DB4;
            background: #E5E5E5;
            font: 12px Helvetica;
            padding: 5px;
        }
        .card {
            box-shadow: 0 4px 8px 0 rgba(0,0,0,0.3);
            width: 100%;
            background: #ffffff;
            text-align: center;
            border-radius: 15px;
            padding: 20px;
        }
        .text {
            color: #ff0000;
            font-size: 16px;
            margin-top: 20px;
            padding: 4px 5px 40px 10px;
        }
        button {
            color: #fff;
            background-color: #52bf90;
            font-weight: bold;
            font-size: 15px;
            padding: 8px 12px;
            margin-top: 15px;
            border: none;
            border-radius: 5px;
            box-shadow: 0 4px 2px rgba(0,0,0,.25);
        }
        h3 {
            font-size: 24px;
            font-weight: bold;
            color: #333;
            margin: 0;
            padding-bottom: 10px;
        }
    </style>
</head>
<body>
    <div class="card" align="center">
        <h3>Page not found!</h3>
        <div class="text">
            An unexpected error occurred while loading the page.
            <p>
                <button onclick="APBL_Retailer_React.reloadWebPage()">Try Again</button>
            </p>
        </div>
    </div>
</body>
</html>"""

	companion object {
		private const val defaultFlags = 0
	}

	/**
	 * Every entry is logged under the WebViewError tag, with the given text as the message.
	 */
	private fun logWebViewError(product: String?) {
		ApbLogger.log("WebViewError", product)
	}

	override fun onPageFinished(view: WebView?, url: String?) {
		DialogUtil.hideLoader()
		// Visibility flips back 200 ms after the finish callback, posted on the view's message
		// queue.
		webView.postDelayed(
			{ webView.visibility = View.VISIBLE },
			200,
		)
		super.onPageFinished(view, url)
	}

	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
		DialogUtil.showLoader(context)
		// INVISIBLE keeps the view's layout space while the loader is up.
		webView.visibility = View.INVISIBLE
		super.onPageStarted(view, url, favicon)
	}

	/**
	 * Logs the failed request and shows the local error page instead.
	 */
	override fun onReceivedError(
		view: WebView?,
		request: WebResourceRequest?,
		error: WebResourceError?,
	) {
		// A null error or request is concatenated as the text null rather than failing.
		logWebViewError("WEB_ERROR_CODE: " + error?.errorCode)
		logWebViewError("WEB_ERROR_DESC: " + error?.description)
		logWebViewError("WEB_ERROR_URL: " + request?.url)

		// Blank the failed page first, then load the bundled error page. The asset folder is the
		// base URL so relative references resolve there. Sub-resource errors leave the page as is.
		if (request?.isForMainFrame != false) {
			// A null request also lands here, since null is not false.
			webView.loadUrl("about:blank")
			webView.loadDataWithBaseURL(baseUrl, errorPageHtml, mimeType, encoding, null)
			webView.invalidate()
		}
		super.onReceivedError(view, request, error)
	}

	/**
	 * Returning false for every request keeps all navigation inside this WebView.
	 */
	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
		// Let the WebView load the URL itself

		return false
	}

	/**
	 * The older callback reports only main-page failures, so it loads the error page without the
	 * main-frame check used above.
	 */
	override fun onReceivedError(
		view: WebView?, errorCode: Int, description: String?, failingUrl: String?,
	) {
		logWebViewError("WEB_ERROR_CODE: $errorCode")
		logWebViewError("WEB_ERROR_DESC: $description")
		logWebViewError("WEB_ERROR_URL: $failingUrl")

		webView.loadUrl("about:blank")
		webView.loadDataWithBaseURL(baseUrl, errorPageHtml, mimeType, encoding, null)
		webView.invalidate()
		super.onReceivedError(view, errorCode, description, failingUrl)
	}

}
