package com.pridelor.promoter.activity

import android.view.View
import android.widget.EditText
import app.onboarding2.EnquireVpaFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionManager
import testing.StandInMerchant

/**
 * The promoter enquires the VPA of a QR linked to a merchant with the merchant's OTP and sees its link status,
 * step by step; its registration waits for the merchant's account, and Refresh shows it registered once that is open.
 */
@RunWith(RobolectricTestRunner::class)
class ValidateVpaJobTest {

    @Test
    fun theMerchantsVpaShowsItsLinkStatus() {
        StandInMerchant.signIn()
        SessionManager.setToken(StandInMerchant.session)
        val merchant = StandInMerchant.newMobile()
        StandInMerchant.post("merchant-upi/v1/onboarding-link", """{"mobileNumber":"$merchant","upiString":"upi://pay?pa=shop$merchant@bank"}""")
        val activity = Robolectric.buildActivity(ValidateVpaActivity::class.java).setup().get()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<EnquireVpaFragment>().single().requireView()

        view.findViewById<EditText>(R.id.etMobileNumber).setText(merchant)
        view.findViewById<View>(R.id.tvSendOtp).performClick()
        StandInMerchant.waitFor { view.findViewById<View>(R.id.btn_done).visibility == View.VISIBLE }
        view.findViewById<EditText>(R.id.etOTP).setText(StandInMerchant.sentOtp(merchant).drop(1))
        view.findViewById<View>(R.id.btn_done).performClick()
        assertEquals(activity.getString(R.string.message_enter_valid_otp), view.findViewById<TextInputLayout>(R.id.input_layout_otp).error)
        view.findViewById<EditText>(R.id.etOTP).setText(StandInMerchant.sentOtp(merchant))
        view.findViewById<EditText>(R.id.etVPA).setText("shop$merchant@bank")
        view.findViewById<View>(R.id.btn_done).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EnquireVpaStatusActivity::class.java.name, next.component!!.className)
        val status = Robolectric.buildActivity(EnquireVpaStatusActivity::class.java, next).setup().get()
        assertEquals("Waiting for the merchant's account to open", status.binding.tvValidationRegisterVal.text.toString())

        assertEquals(View.VISIBLE, status.binding.rlRefresh.visibility)
        StandInMerchant.openAccount(merchant)
        status.binding.rlRefresh.performClick()
        StandInMerchant.waitFor { status.binding.tvValidationRegisterVal.text.toString() == "VPA registered" }
        assertEquals(View.GONE, status.binding.rlRefresh.visibility)
    }
}
