package app.netc

import android.content.Intent
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** The retailer's FASTag (home key NETC, APBActivity screen 544) opens the NETC home page that its config names. */
@RunWith(RobolectricTestRunner::class)
class NetcJobTest {

    @Test
    fun opensTheNetcHomePage() {
        val mobile = StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 544))
            .setup().get()
        StandInMerchant.waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is InsuranceWebView }
        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as InsuranceWebView
        StandInMerchant.waitFor { page.view != null && shadowOf(page.webView).lastLoadedUrl != null }
        assertEquals("https://ecom.payments.example/netc-mitra/home?retailer=$mobile", shadowOf(page.webView).lastLoadedUrl)
    }
}
