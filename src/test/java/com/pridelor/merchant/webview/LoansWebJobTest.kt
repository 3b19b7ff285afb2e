package com.pridelor.merchant.webview

import android.app.Activity
import android.webkit.WebView
import app.deeplink.ModuleRouter
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signIn

/** Job 54: the home's get-loan action (ModuleRouter "get_loan") opens the bank's loan journey in WebViewActivity. */
@RunWith(RobolectricTestRunner::class)
class LoansWebJobTest {
    @Test
    fun getLoanOpensTheLoanJourney() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.routeModule("get_loan", host, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(web.getString(R.string.title_get_loans), web.binding.tvToolbarTitle.text.toString())
        assertEquals("https://retailer.payments.example/grLoanInMerchant",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
