package com.pridelor.merchant.webview

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signIn

/** Job 51: mobile recharge opens the recharge web page (ModuleRouter "recharges"). */
@RunWith(RobolectricTestRunner::class)
class RechargeWebJobTest {
    @Test
    fun theMobileRechargePageOpens() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://shop.payments.example/recharges/mobile-prepaid")
            .putExtra("title", app.getString(R.string.ham_recharge)).putExtra("useCase", 1)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.ham_recharge), screen.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals("https://shop.payments.example/recharges/mobile-prepaid",
            shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
