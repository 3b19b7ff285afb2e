package com.pridelor.merchant.feature.settlement.history.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** Job 26: the settlement history lists the merchant's settlements to the bank. */
@RunWith(RobolectricTestRunner::class)
class SettlementHistoryJobTest {

    @Test
    fun historyListsTheSettlements() {
        val mobile = StandInMerchant.signIn()
        StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"300","payer":"Meera"}""")
        StandInMerchant.post("standin/settlements", """{"mobile":"$mobile","amount":"300","bank":"bank"}""")

        val history = Robolectric.buildActivity(SettlementHistoryActivity::class.java).setup().get()
        StandInMerchant.waitFor { history.adapter!!.list.isNotEmpty() }

        assertEquals(listOf(null, "300.00"), history.adapter!!.list.map { it.dataRecord?.settlementAmount })
    }
}
