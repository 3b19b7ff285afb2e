package app.debitcard.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.StandInMerchant

/** Job 75: the retailer's debit card stock (home key DC, APBActivity 202): the card orders of this quarter. */
@RunWith(RobolectricTestRunner::class)
class DebitCardOrdersJobTest {

    /** The debit card screen, its order history opened; the history once done() holds. */
    private fun openHistory(done: (DebitCardOrderHistoryFragment) -> Boolean): DebitCardOrderHistoryFragment {
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 202)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.orderHistory).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as DebitCardOrderHistoryFragment
        StandInMerchant.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            done(history)
        }
        return history
    }

    @Test
    fun orderHistoryListsThisQuartersOrders() {
        val mobile = StandInMerchant.signedInRetailer()
        StandInMerchant.post("standin/card-orders", """{"mobile":"$mobile","quantity":"5","amount":"500"}""")

        val history = openHistory { it.adapter.items.isNotEmpty() }

        assertEquals("Inventory ordered in this Quarter : 5", history.headerText.text.toString())
    }

    @Test
    fun noOrdersShowsTheEmptyNotice() {
        StandInMerchant.signedInRetailer()

        val history = openHistory { ShadowToast.getTextOfLatestToast() == "No records found" }

        assertEquals(View.GONE, history.recyclerView.visibility)
        assertEquals(View.VISIBLE, history.dialogText.visibility)
    }
}
