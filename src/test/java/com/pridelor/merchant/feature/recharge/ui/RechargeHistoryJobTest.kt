package com.pridelor.merchant.feature.recharge.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** Job 32: the merchant's recharges of the last days, listed under their dates. */
@RunWith(RobolectricTestRunner::class)
class RechargeHistoryJobTest {
    @Test
    fun theMerchantsRechargesAreListedUnderTheirDate() {
        val mobile = signIn()
        val recharge = post("standin/transactions", """{"mobile":"$mobile","amount":"199","type":"RECHARGE","counterparty":"Prepaid recharge of 9812345678"}""")
            .getJSONObject("data").getString("txnId")

        val screen = Robolectric.buildActivity(RechargeHistoryActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_recharges)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        assertEquals(2, list.adapter!!.itemCount)
        assertNotNull(list.layoutManager)
        val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1))
            .also { list.adapter!!.bindViewHolder(it, 1) }.itemView
        assertEquals("txn id: $recharge", row.findViewById<TextView>(R.id.tv_txn_id).text.toString())
    }
}
