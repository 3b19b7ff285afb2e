package app.outlet

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** The retailer's outlet summary (home key BOS, APBActivity 1510), its KPIs by transaction type from the bank. */
@RunWith(RobolectricTestRunner::class)
class OutletSummaryJobTest {

    @Test
    fun outletSummaryShowsAPageForEachKindOfBusiness() {
        val mobile = StandInMerchant.signedInRetailer()
        StandInMerchant.post("standin/transactions", """{"mobile":"$mobile","amount":"100","type":"RECHARGE"}""")
        StandInMerchant.post("standin/transactions", """{"mobile":"$mobile","amount":"250","type":"DMT"}""")

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1510)).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.outletViewPager)
        StandInMerchant.waitFor { pager.adapter != null }

        assertEquals(2, pager.adapter!!.itemCount)
    }
}
