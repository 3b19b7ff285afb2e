/*
 * Activity that loads the URL passed as the url extra into a WebView with JavaScript and DOM
 * storage enabled and a ProgressDialogWebViewClient given the loading label. Back walks the
 * WebView history first and shows BackConfirmDialog only when there is no earlier page.
 */
package com.garnerex.retailer.feature.retonboarding.activity

import android.os.Bundle
import android.webkit.WebView

import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.pridelor.merchant.R

import app.onboarding4.BackConfirmDialog

import webutils.WebUtils

class OnboardingWebViewActivity : LocationActivity() {

    private lateinit var webView: WebView

    /**
     * Must run after setContentView because it looks the WebView up in the inflated layout;
     * onBackPressed also needs webView to be set.
     */
    fun init() {
        webView = findViewById(R.id.webView)
        WebUtils.setupWebView(webView)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            BackConfirmDialog().show(supportFragmentManager, "OnBoardBack")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_webview)
        init()

        val bundle: Bundle? = intent.extras
        val url: String? = bundle?.getString("url")

        // Assigned after WebUtils.setupWebView, so this client and these flags replace any values
        // that call set for the same properties.
        webView.webViewClient = ProgressDialogWebViewClient(this, "", getString(R.string.label_loading))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Without a url extra the WebView stays empty.
        if (url != null) webView.loadUrl(url)
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }
}
