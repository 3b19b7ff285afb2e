package app.earnings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Job 97: the retailer's earnings (home key ME, APBActivity 1432): the last seven days, and the statement of account. */
@RunWith(RobolectricTestRunner::class)
class MyEarningsJobTest {

    @Test
    fun earningsShowTheLastWeekAndOpenTheStatement() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 1432)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val earnings = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as MyEarningsFragment
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val weekAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -6) }
        assertEquals("${format.format(weekAgo.time)} to ${format.format(Calendar.getInstance().time)}",
            earnings.requireView().findViewById<TextView>(R.id.labelOverView).text.toString())

        earnings.requireView().findViewById<View>(R.id.cvSoa).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommonNavigationActivity::class.java.name, next.component!!.className)
        assertEquals(FragmentType.MY_EARNINGS_SOA, next.getSerializableExtra("destfrag"))
    }
}
