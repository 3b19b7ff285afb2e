/*
 * Shows a lending web page in a WebView under a toolbar with an up button. onCreate binds three
 * views, makes the toolbar the support action bar and then calls init. init clears cached data,
 * disables caching, attaches the client and loads the page. Up and back both move through the
 * WebView history before closing the screen.
 */
package com.pridelor.promoter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.bridge3.JsBridge
import com.pridelor.merchant.R
import app.binding2.WebViewBinding
import app.insurance.partner.EnrolmentWebViewClient

class LendingKartActivity : BaseActivity() {
    private lateinit var binding: WebViewBinding

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun init() {
        val webSettings = binding.webView.settings
        // Cache and history are wiped on every creation, and LOAD_NO_CACHE below makes each
        // request go to the network.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        webSettings.javaScriptEnabled = false
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.addJavascriptInterface(JsBridge(), "Promoter")
        // This reads the action bar set in onCreate, so setSupportActionBar must run before init.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        binding.webView.webViewClient = EnrolmentWebViewClient(this, 3)
        binding.webView.loadUrl("https://retailerapp.payments.example/merchantLendingKart")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_lending_kart, null, false)
        // Tracks the view that is missing when binding fails
        var missingId = R.id.lkTitle
        // The exception names the first lookup that fails, checked in this order: toolbar, then
        // progress bar, then WebView.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.lkTitle)
        if (toolbar != null) {
            missingId = R.id.pbLkart
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbLkart)
            if (progressBar != null) {
                missingId = R.id.wvLkart
                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.wvLkart)
                if (webView != null) {
                    binding = WebViewBinding(view as RelativeLayout, toolbar, progressBar, webView)
                    setContentView(binding.rootLayout)
                    setSupportActionBar(binding.toolbar)
                    init()
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow follows the same WebView-history rule as the back key; the value from
            // super is returned in every case.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else
            super.onBackPressed()
    }
}
