package com.pridelor.merchant.feature.rewards.ui

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screen
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** The cashback of the last month, its total and its records. */
@RunWith(RobolectricTestRunner::class)
class CashbackJobTest {
    @Test
    fun theMonthsCashbackIsTotalledAndListed() {
        val mobile = signIn()
        for ((amount, why) in listOf("25" to "Cashback on 10 QR payments", "15" to "Cashback on your first settlement")) {
            post("standin/transactions", """{"mobile":"$mobile","amount":"$amount","type":"CASHBACK","counterparty":"$why"}""")
        }

        val screen = Robolectric.buildActivity(CashbackActivity::class.java).setup().get()
        val rows = Screen.rowsWhen(screen.findViewById(R.id.rv_cashback)) { rows -> rows.any { "Cashback on 10 QR payments" in it } }

        assertEquals(getRs(screen) + " 40", screen.findViewById<TextView>(R.id.tv_total_amount).text.toString())
        assertEquals(rows.toString(), 3, rows.size)
        assertTrue(rows.toString(), rows.any { "Cashback on your first settlement" in it && "15.00" in it })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cl_empty_state).visibility)
    }

    @Test
    fun noCashbackShowsTheEmptyState() {
        signIn()
        val screen = Robolectric.buildActivity(CashbackActivity::class.java).setup().get()
        waitFor { screen.mCashbackViewModel.emptyStateData.isInitialized }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_empty_state).visibility)
    }

    private fun getRs(screen: CashbackActivity) = screen.getString(R.string.rs)
}
