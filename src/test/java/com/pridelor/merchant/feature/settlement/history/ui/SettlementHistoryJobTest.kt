package com.pridelor.merchant.feature.settlement.history.ui

import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screen
import testing.StandInMerchant

/** The settlement history lists the merchant's settlements to the bank. */
@RunWith(RobolectricTestRunner::class)
class SettlementHistoryJobTest {

    @Test
    fun historyListsTheSettlements() {
        val mobile = StandInMerchant.signIn()
        StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"300","payer":"Meera"}""")
        StandInMerchant.post("standin/settlements", """{"mobile":"$mobile","amount":"300","bank":"bank"}""")

        val history = Robolectric.buildActivity(SettlementHistoryActivity::class.java).setup().get()
        val rows = Screen.rowsWhen(history.findViewById(R.id.rv_settlement)) { rows -> rows.any { "300.00" in it } }

        assertEquals(rows.toString(), 2, rows.size)
        assertTrue(rows[1], rows[1].contains("Settled to bank") && rows[1].contains("₹ 300.00"))
    }
}
