package com.pridelor.merchant.webview

import android.webkit.WebView
import android.widget.TextView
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

/** The home's Recharge quick action (ModuleRouter "recharges") opens the mobile recharge web page. */
@RunWith(RobolectricTestRunner::class)
class RechargeWebJobTest {
    @Test
    fun theMobileRechargePageOpens() {
        signIn()
        val intent = Home.open().fromQuickActions("Recharge")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(screen.getString(R.string.ham_recharge), screen.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals("https://shop.payments.example/recharges/mobile-prepaid",
            shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
