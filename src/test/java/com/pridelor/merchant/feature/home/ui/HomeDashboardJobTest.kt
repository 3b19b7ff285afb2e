package com.pridelor.merchant.feature.home.ui

import android.widget.TextView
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

/** Job 14: the home dashboard shows today's sales and the latest payments received. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardJobTest {

    @Test
    fun homeShowsTodaysSalesAndLatestPayments() {
        val mobile = StandInMerchant.signIn()
        StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"250","payer":"Meera"}""")
        StandInMerchant.post("standin/settlements", """{"mobile":"$mobile","amount":"100","bank":"bank"}""")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val payments = Screen.rowsWhen(fragment.view!!.findViewById<RecyclerView>(R.id.rv_sales)) { it.isNotEmpty() }

        assertEquals(1, payments.size)
        assertTrue(payments[0], payments[0].contains("meera") && payments[0].contains("250"))
        StandInMerchant.waitFor { fragment.view!!.findViewById<TextView>(R.id.tv_no_of_payment).text.startsWith("1 ") }
    }
}
