package app.debitcard.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Screen
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/**
 * Job 75: the retailer's debit cards (home key DC, APBActivity 202): the card orders of this quarter.
 */
@RunWith(RobolectricTestRunner::class)
class DebitCardOrdersJobTest {

    private val screens = mutableListOf<ActivityController<APBActivity>>()

    private fun debitCards() = Robolectric.buildActivity(APBActivity::class.java,
        Intent().putExtra("whichFragmentToLoad", 202)).setup().also { screens.add(it) }.get()

    /** The screens closed, as their fragments leave the app's bus only then (the next test's answers reach none of them). */
    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /** The screen in the activity's container, once it is a T. */
    private inline fun <reified T : Fragment> APBActivity.screen(): View {
        waitFor { supportFragmentManager.findFragmentById(R.id.frag_container) is T }
        return supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
    }

    @Test
    fun orderHistoryListsThisQuartersOrders() {
        val mobile = StandInMerchant.signedInRetailer()
        val order = StandInMerchant.post("standin/card-orders", """{"mobile":"$mobile","quantity":"5","amount":"500"}""")
            .getJSONObject("data").getString("orderNumber")

        val activity = debitCards()
        activity.findViewById<View>(R.id.orderHistory).performClick()
        val history = activity.screen<DebitCardOrderHistoryFragment>()

        val rows = Screen.rowsWhen(history.findViewById<RecyclerView>(R.id.recyclerView)) { it.isNotEmpty() }
        assertTrue(rows.toString(), rows.single().contains(order))
        assertEquals("Inventory ordered in this Quarter : 5",
            history.findViewById<android.widget.TextView>(R.id.tv_order_history_header).text.toString())
    }

    @Test
    fun noOrdersShowsTheEmptyNotice() {
        StandInMerchant.signedInRetailer()

        val activity = debitCards()
        activity.findViewById<View>(R.id.orderHistory).performClick()
        val history = activity.screen<DebitCardOrderHistoryFragment>()
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ShadowToast.getTextOfLatestToast() == "No records found"
        }

        assertTrue(Screen.rows(history.findViewById(R.id.recyclerView)).isEmpty())
        assertTrue(history.findViewById<View>(R.id.tv_dialog).isShown)
    }
}
