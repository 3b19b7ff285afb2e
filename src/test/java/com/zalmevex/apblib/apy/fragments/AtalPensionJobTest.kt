package com.zalmevex.apblib.apy.fragments

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.otp3.OtpVerificationDialog
import app.pension.ui.ApyUserDetailFragment
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** Job 87: a retailer enrols a bank customer in Atal Pension Yojana (home key APY, APBActivity screen 113). */
@RunWith(RobolectricTestRunner::class)
class AtalPensionJobTest {
    @Test
    fun customerConfirmedByOtpReachesTheirDetails() {
        StandInMerchant.signedInRetailer()
        val customer = StandInMerchant.newMobile()
        StandInMerchant.post("standin/accounts",
            """{"mobile":"$customer","name":"Ravi Kumar","shopName":"12 Market Road","mpin":"1234","balance":"900"}""")
        val screen = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 113)).setup()
        val activity = screen.get()
        activity.findViewById<EditText>(R.id.et_customer_mobile).setText(customer)
        activity.findViewById<CheckBox>(R.id.cbShareDetails).isChecked = true
        activity.findViewById<View>(R.id.tvGetCode).performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("PMJJBYOTPDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("PMJJBYOTPDialog") as OtpVerificationDialog
        dialog.otpLayout.editText!!.setText(StandInMerchant.sentOtp(customer))
        dialog.dialogView.findViewById<View>(R.id.btn_dialog_ok).performClick()

        val container = activity.supportFragmentManager.fragments.filterIsInstance<ApyFragmentContainer>().single()
        waitFor { container.childFragmentManager.fragments.any { it is ApyUserDetailFragment } }
        val details = container.childFragmentManager.fragments.filterIsInstance<ApyUserDetailFragment>().single()
        assertEquals("Ravi Kumar", details.requireView().findViewById<EditText>(R.id.et_customer_name).text.toString())
        // its screens leave the app's event bus, on which other tests' answers travel
        screen.pause().stop().destroy()
    }
}
