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

/** Job 53: the shop insurance (ModuleRouter "insurance") opens its web journey in WebViewActivity. */
@RunWith(RobolectricTestRunner::class)
class ShopInsuranceJobTest {
    @Test
    fun insuranceOpensItsWebJourney() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.routeModule("insurance", host, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(web.getString(R.string.title_shop_insurance), web.binding.tvToolbarTitle.text.toString())
        assertEquals("https://retailer.payments.example/merchantShopKeeperInsurance/",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
