package app.calviren

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Job 101: the retailer's return M-cash (home key MCR, APBActivity 1602) opens the bank's return M-cash page. */
@RunWith(RobolectricTestRunner::class)
class ReturnMcashJobTest {

    @Test
    fun returnMcashPageOpens() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1602)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as CalviRenFragment
        val web = page.requireView().findViewById<WebView>(R.id.subs_webview)
        val expected = if (ApblApplication.isProduction) "https://portal.payments.example/RetailerPortal/returnmcashret"
            else "https://retailerportalsit.payments.example/RetailerPortal2.0/returnmcashret"
        assertEquals(expected, shadowOf(web).lastLoadedUrl)
    }
}
