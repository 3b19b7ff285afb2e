package com.pridelor.promoter.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.onboarding2.MerchantMobileNumberFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.ui.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import session.SessionManager2
import testing.StandInMerchant

/** Job 107: the promoter boards a new merchant by the merchant's number and the OTP sent to it, on to the onboarding. */
@RunWith(RobolectricTestRunner::class)
class BoardMerchantJobTest {

    private fun open(): Pair<BoardMerchantActivity, View> {
        StandInMerchant.signIn()
        SessionManager2.setToken(StandInMerchant.session)
        val activity = Robolectric.buildActivity(BoardMerchantActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BoardMerchantActivity::class.java)
                .putExtra("whichFlow", "engage_mer").putExtra("biometricType", "FMR")).setup().get()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<MerchantMobileNumberFragment>().single().requireView()
    }

    private fun sendOtp(view: View, merchant: String) {
        view.findViewById<EditText>(R.id.edit_launcher_mobilenumber).setText(merchant)
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        StandInMerchant.waitFor { view.findViewById<View>(R.id.otp_lay).visibility == View.VISIBLE }
    }

    @Test
    fun theNewMerchantsOtpOpensTheOnboarding() {
        val (activity, view) = open()
        val merchant = StandInMerchant.newMobile()
        sendOtp(view, merchant)
        view.findViewById<EditText>(R.id.et_signup_otp).setText(StandInMerchant.sentOtp(merchant))
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        assertEquals(merchant, next.getStringExtra("merchantNum"))
        assertEquals("engage_mer", next.getStringExtra("whichFlow"))
        assertTrue(next.getStringExtra("authToken")!!.isNotEmpty())
        assertTrue(activity.isFinishing)

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        StandInMerchant.waitFor { onboarding.findViewById<View>(R.id.radio_group) != null }
    }

    /** A number short of ten digits asks for a valid one and sends nothing; a wrong OTP shows the server's refusal and gives the form back. */
    @Test
    fun theNumberAndTheOtpAreChecked() {
        val (activity, view) = open()
        val merchant = StandInMerchant.newMobile()
        view.findViewById<EditText>(R.id.edit_launcher_mobilenumber).setText(merchant.drop(1))
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        assertEquals(activity.getString(R.string.message_enter_valid_number), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, view.findViewById<View>(R.id.otp_lay).visibility)

        sendOtp(view, merchant)
        val wrong = String.format("%06d", (StandInMerchant.sentOtp(merchant).toInt() + 1) % 1000000)
        view.findViewById<EditText>(R.id.et_signup_otp).setText(wrong)
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        StandInMerchant.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Incorrect OTP\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_launcher_ok).visibility)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
