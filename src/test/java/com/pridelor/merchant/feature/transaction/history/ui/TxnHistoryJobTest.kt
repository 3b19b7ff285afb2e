package com.pridelor.merchant.feature.transaction.history.ui

import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screen
import testing.StandInMerchant

/** The transaction history lists the last days' transactions under their dates. */
@RunWith(RobolectricTestRunner::class)
class TxnHistoryJobTest {

    @Test
    fun historyListsTodaysTransactionsUnderOneDate() {
        val mobile = StandInMerchant.signIn()
        val paid = StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"120","payer":"Meera"}""")
        StandInMerchant.post("standin/settlements", """{"mobile":"$mobile","amount":"80","bank":"bank"}""")

        val history = Robolectric.buildActivity(TxnActivity::class.java).setup().get()
        val txnId = paid.getJSONObject("data").getString("txnId")
        val rows = Screen.rowsWhen(history.binding.rvCashback) { rows -> rows.any { "txn id: $txnId" in it } }

        assertEquals(rows.toString(), 3, rows.size)
        assertFalse(rows[0], rows[0].contains("txn id"))
        assertTrue(rows[2], rows[2].contains("txn id: $txnId") && rows[2].contains("₹ 120.00"))
    }

    @Test
    fun aDateGoingOnIntoTheNextPageKeepsOneHeader() {
        val mobile = StandInMerchant.signIn()
        repeat(21) { StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"${100 + it}","payer":"Meera"}""") }

        val history = Robolectric.buildActivity(TxnActivity::class.java).setup().get()
        val list = history.binding.rvCashback
        Screen.rowsWhen(list) { it.size == 21 }
        // the merchant scrolls to the end of the list, which brings the next page
        val scroll = history.findViewById<NestedScrollView>(R.id.scroll_view)
        scroll.scrollTo(0, list.bottom - scroll.height)
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scroll.viewTreeObserver)
        val rows = Screen.rowsWhen(list) { it.size > 21 }

        assertEquals(rows.toString(), 22, rows.size)
    }

    @Test
    fun aMerchantWithoutTransactionsIsToldSo() {
        StandInMerchant.signIn()

        val history = Robolectric.buildActivity(TxnActivity::class.java).setup().get()
        val empty = history.findViewById<TextView>(R.id.tv_emptystate)
        StandInMerchant.waitFor { empty.isShown }

        assertEquals(history.getString(R.string.no_transactions), empty.text.toString())
        assertFalse(history.binding.rvCashback.isShown)
    }
}
