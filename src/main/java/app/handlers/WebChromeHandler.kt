package app.handlers

import android.webkit.WebChromeClient

/**
 * The chrome client of the retailer web screens (AEPS, kind 0; the insurance web view, kind 1; the Aadhaar Pay web view, kind 2):
 * the page's dialogs, titles and progress get the WebView's own handling.
 */
class WebChromeHandler(@JvmField val target: Any, @JvmField val kind: Int) : WebChromeClient()
