package com.pridelor.merchant.feature.qrcode.ui

import android.widget.EditText
import android.widget.TextView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** A VPA entered on the VPA screen opens its link status, step by step. */
@RunWith(RobolectricTestRunner::class)
class EnquireLinkJobTest {

    private fun enquire(vpa: String): EnquireLinkActivity {
        val entry = Robolectric.buildActivity(VpaActivity::class.java).setup().get()
        entry.findViewById<EditText>(R.id.et_vpa).setText(vpa)
        entry.findViewById<TextView>(R.id.btn_vpa).performClick()
        val next = shadowOf(entry).nextStartedActivity
        assertEquals(EnquireLinkActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(EnquireLinkActivity::class.java, next).setup().get()
    }

    @Test
    fun theMerchantsVpaHasPassedEveryStep() {
        val mobile = StandInMerchant.signIn()
        val status = enquire("$mobile@merchant")
        StandInMerchant.waitFor { status.binding.tvValidationRegisterVal.text.isNotEmpty() }
        assertEquals("VPA registered", status.binding.tvValidationRegisterVal.text.toString())
    }

    @Test
    fun anotherVpaFailsValidation() {
        StandInMerchant.signIn()
        val status = enquire("someone@bank")
        StandInMerchant.waitFor { status.binding.tvValidationVal.text.isNotEmpty() }
        assertEquals("This VPA is not linked to your account", status.binding.tvValidationVal.text.toString())
    }
}
