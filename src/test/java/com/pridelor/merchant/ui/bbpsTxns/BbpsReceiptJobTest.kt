package com.pridelor.merchant.ui.bbpsTxns

import android.content.Intent
import android.view.View
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** A paid bill's details, and its receipt sent again to the customer. */
@RunWith(RobolectricTestRunner::class)
class BbpsReceiptJobTest {
    @Test
    fun thePaidBillsReceiptIsSentAgainToTheCustomer() {
        val mobile = signIn()
        val bill = post("standin/transactions", """{"mobile":"$mobile","amount":"845","type":"BBPS","counterparty":"CA 4410023"}""")
            .getJSONObject("data").getString("txnId")
        val intent = Intent(RuntimeEnvironment.getApplication(), BbpsTxnDetailsActivity::class.java)
            .putExtra("customerMobileNumber", "9812345678").putExtra("amount", "845.00")
            .putExtra("status", "success").putExtra("transactionId", bill)
            .putExtra("transactionTime", "2026-12-16 10:15:00.000+0530")
        val screen = Robolectric.buildActivity(BbpsTxnDetailsActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.tvResendReceipt).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Request resend successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("919812345678 $bill RECEIPT 845.00",
            File(System.getProperty("standin.dir", "target/server"), "sms.txt").readLines().last { bill in it })
    }
}
