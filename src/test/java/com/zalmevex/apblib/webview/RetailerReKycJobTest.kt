package com.zalmevex.apblib.webview

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retailer.web.WebDialogFragment
import testing.StandInMerchant

/** The retailer's re-KYC (home key OBA_COM_SYROVEX, APBActivity 1506) opens the bank's re-KYC pages. */
@RunWith(RobolectricTestRunner::class)
class RetailerReKycJobTest {

    @Test
    fun reKycPagesOpen() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1506)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as CommonWebViewFragment
        val web = page.requireView().findViewById<WebView>(R.id.react_webView)
        assertEquals(ApblApplication.getSyroVexUrl(), shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun theWebDialogOpensTheBanksPageAndLinksToOtherSitesInTheBrowser() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1506)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as CommonWebViewFragment

        // the page opens one of the bank's pages in its web dialog (the bridge's openWebURL)
        page.openWebURL("https://portal.acmefin.example/RetailerPortal/offers")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<WebDialogFragment>().single()
        val web = dialog.requireView().findViewById<WebView>(R.id.react_webView)
        assertEquals("https://portal.acmefin.example/RetailerPortal/offers", shadowOf(web).lastLoadedUrl)

        // the bank's page links to another site, which the user taps: the WebView asks its client
        val link = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://shop.example/deal")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.dataString == "https://shop.example/deal" })
    }
}
