package com.pridelor.merchant.webview

import android.webkit.WebView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Home
import testing.Home.fromQuickActions
import testing.StandInMerchant.signIn

/** The home's Shop insurance quick action (ModuleRouter "insurance") opens its web journey in WebViewActivity. */
@RunWith(RobolectricTestRunner::class)
class ShopInsuranceJobTest {
    @Test
    fun insuranceOpensItsWebJourney() {
        signIn()
        val intent = Home.open().fromQuickActions("Shop insurance")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(web.getString(R.string.title_shop_insurance), web.binding.tvToolbarTitle.text.toString())
        assertEquals("https://retailer.payments.example/merchantShopKeeperInsurance/",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
