package com.zalmevex.apblib.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.prefs.PrefsHelper
import com.zalmevex.apblib.util.AppUtil

/**
 * Links and redirects open in the WebView, but a trusted page's link to another site opens in the browser, away from
 * the native bridge. The page is the one in the fragment's "url" argument.
 */
class TrustedPageClient(private val fragment: Fragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val foreign = PrefsHelper.isTrustedUrl(fragment.arguments?.getString("url")) &&
            !PrefsHelper.isTrustedUrl(request?.url?.toString())
        if (foreign && request?.isForMainFrame == true) AppUtil.openBrowser(fragment.activity, request.url.toString())
        return foreign
    }
}
