package com.pridelor.merchant.feature.transaction.history.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screen
import testing.StandInMerchant

/** Job 27: the transaction history lists the last days' transactions under their dates. */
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
}
