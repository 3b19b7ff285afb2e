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
import prime.PrimeWebFragment
import testing.StandInMerchant

/** The retailer's Prime page (home key PM, APBActivity 2092) and return M-cash (MCR, 1602) open the bank's pages. */
@RunWith(RobolectricTestRunner::class)
class PrimeMcashJobTest {

    private fun open(screen: Int): APBActivity {
        StandInMerchant.signedInRetailer()
        return Robolectric.buildActivity(APBActivity::class.java, Intent().putExtra("whichFragmentToLoad", screen))
            .setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun primeOpensTheClubPrimePage() {
        val activity = open(2092)
        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as PrimeWebFragment
        val expected = if (ApblApplication.isProduction) "https://portal.paybank.example/prime-ratna/aboutClubPrime"
            else "https://sit.paybank.example/prime-ratna/aboutClubPrime"
        assertEquals(expected, shadowOf(page.layoutBinding.webView).lastLoadedUrl)
    }

    @Test
    fun returnMcashOpensTheReturnPage() {
        val activity = open(1602)
        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as CalviRenFragment
        val expected = if (ApblApplication.isProduction) "https://portal.payments.example/RetailerPortal/returnmcashret"
            else "https://retailerportalsit.payments.example/RetailerPortal2.0/returnmcashret"
        assertEquals(expected, shadowOf(page.requireView().findViewById<WebView>(R.id.subs_webview)).lastLoadedUrl)
    }

    @Test
    fun aPlanPageReloadsItself() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1600).putExtra("keySubscriptionId", "42")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as SubscriptionFragment
        val webView = page.binding.bodyView as WebView
        val expected = if (ApblApplication.isProduction) "https://portal.retail-portal.example/RetailerPortal/plan/summary?id=42"
            else "https://retailerportalsit.retail-portal.example/RetailerPortal2.0/plan/summary?id=42"
        assertEquals(expected, shadowOf(webView).lastLoadedUrl)
        page.reloadPage() // as a pull to refresh does
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(expected, shadowOf(webView).lastLoadedUrl)
    }
}
