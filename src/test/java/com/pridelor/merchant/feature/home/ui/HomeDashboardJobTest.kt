package com.pridelor.merchant.feature.home.ui

import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.data.models.TxnReportModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        StandInMerchant.waitFor { fragment.transactionAdapter?.txnList?.isNotEmpty() == true }

        val latest = fragment.transactionAdapter!!.txnList.single() as TxnReportModel
        assertEquals("Meera", latest.custName)
        StandInMerchant.waitFor { fragment.view!!.findViewById<TextView>(R.id.tv_no_of_payment).text.startsWith("1 ") }
    }
}
