package com.pridelor.merchant.feature.transaction.history.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        StandInMerchant.waitFor { history.cashbackAdapter.items.isNotEmpty() }

        val items = history.cashbackAdapter.items
        assertEquals(listOf(1, 2, 2), items.map { it.dataType })
        assertEquals(paid.getJSONObject("data").getString("txnId"), items[2].dataRecord!!.transactionId)
        assertEquals("120.00", items[2].dataRecord!!.orignalAmount)
        assertEquals(View.VISIBLE, history.binding.rvCashback.visibility)
    }
}
