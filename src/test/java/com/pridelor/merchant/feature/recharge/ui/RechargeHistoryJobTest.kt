package com.pridelor.merchant.feature.recharge.ui

import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screen
import testing.StandInMerchant
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn

/** The merchant's recharges of the last days, listed under their dates. */
@RunWith(RobolectricTestRunner::class)
class RechargeHistoryJobTest {
    @Test
    fun theMerchantsRechargesAreListedUnderTheirDate() {
        val mobile = signIn()
        val recharge = post("standin/transactions", """{"mobile":"$mobile","amount":"199","type":"RECHARGE","counterparty":"Prepaid recharge of 9812345678"}""")
            .getJSONObject("data").getString("txnId")

        val screen = Robolectric.buildActivity(RechargeHistoryActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_recharges)
        val rows = Screen.rowsWhen(list) { rows -> rows.any { "txn id: $recharge" in it } }

        assertEquals(rows.toString(), 2, rows.size)
        assertTrue(rows[1], rows[1].contains("Prepaid recharge of 9812345678") && rows[1].contains("₹ 199.00"))
    }

    @Test
    fun scrollingPastAFullLastPageKeepsTheRechargesListed() {
        val mobile = signIn()
        repeat(20) { post("standin/transactions", """{"mobile":"$mobile","amount":"${100 + it}","type":"RECHARGE","counterparty":"Prepaid recharge of 9812345678"}""") }

        val screen = Robolectric.buildActivity(RechargeHistoryActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_recharges)
        Screen.rowsWhen(list) { it.size == 21 }
        // the merchant scrolls to the end of the list, which asks for a next page that holds nothing
        val scroll = screen.findViewById<NestedScrollView>(R.id.recharge_scroll_view)
        scroll.scrollTo(0, list.bottom - scroll.height)
        // the frame that follows tells the screen's scroll listeners of the scroll
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scroll.viewTreeObserver)
        StandInMerchant.waitFor { screen.currentPage == 1 }
        StandInMerchant.waitFor { !screen.isLoading || !list.isShown }

        assertEquals(21, Screen.rows(list).size)
    }
}
