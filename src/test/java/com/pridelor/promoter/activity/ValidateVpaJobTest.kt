package com.pridelor.promoter.activity

import android.view.View
import android.widget.EditText
import app.onboarding2.EnquireVpaFragment
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionManager2
import testing.StandInMerchant

/** Job 111: the promoter enquires a merchant's VPA with the merchant's OTP and sees its link status, step by step. */
@RunWith(RobolectricTestRunner::class)
class ValidateVpaJobTest {

    @Test
    fun theMerchantsVpaShowsItsLinkStatus() {
        StandInMerchant.signIn()
        SessionManager2.setToken(StandInMerchant.session)
        val merchant = StandInMerchant.newMobile()
        StandInMerchant.openAccount(merchant)
        val activity = Robolectric.buildActivity(ValidateVpaActivity::class.java).setup().get()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<EnquireVpaFragment>().single().requireView()

        view.findViewById<EditText>(R.id.etMobileNumber).setText(merchant)
        view.findViewById<View>(R.id.tvSendOtp).performClick()
        StandInMerchant.waitFor { view.findViewById<View>(R.id.btn_done).visibility == View.VISIBLE }
        view.findViewById<EditText>(R.id.etOTP).setText(StandInMerchant.sentOtp(merchant))
        view.findViewById<EditText>(R.id.etVPA).setText("$merchant@merchant")
        view.findViewById<View>(R.id.btn_done).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EnquireVpaStatusActivity::class.java.name, next.component!!.className)
        val status = Robolectric.buildActivity(EnquireVpaStatusActivity::class.java, next).setup().get()
        assertEquals("VPA registered", status.binding.tvValidationRegisterVal.text.toString())
    }
}
