package com.pridelor.promoter.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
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
import session.SessionManager
import testing.Onboarding.fillBank
import testing.Onboarding.fillPan
import testing.Onboarding.fillShop
import testing.Onboarding.fillUdyam
import testing.Onboarding.next
import testing.Onboarding.proceedBehindCaptcha
import testing.Onboarding.type
import testing.StandInMerchant
import java.io.File
import java.time.Duration

/**
 * The promoter boards a new merchant by the merchant's number and the OTP sent to it; the onboarding takes the
 * merchant's Aadhaar by its OTP, the PAN, Udyam, shop and bank, and opens the merchant's account.
 */
@RunWith(RobolectricTestRunner::class)
class BoardMerchantJobTest {

    private fun open(): Pair<BoardMerchantActivity, View> {
        StandInMerchant.signIn()
        SessionManager.setToken(StandInMerchant.session)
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
    fun theNewMerchantIsBoarded() {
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

        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        StandInMerchant.waitFor { screen.findViewById<RadioGroup>(R.id.radio_group)?.childCount == 2 }
        StandInMerchant.post("standin/aadhaar-holders", """{"aadhaar":"234567890124","name":"Asha Rao","dob":"15/08/1990"}""")
        screen.findViewById<RadioGroup>(R.id.radio_group).children.first { (it as RadioButton).text == "otp" }.performClick()
        screen.type(R.id.et_aadhaar, "234567890124")
        screen.findViewById<CheckBox>(R.id.cb_consent_aadhar_otp).isChecked = true
        screen.proceedBehindCaptcha(R.id.enterOtpFragment)
        screen.type(R.id.et_otp, StandInMerchant.sentOtp(merchant))
        screen.next(R.id.btn_submit, R.id.summaryFragment)
        assertEquals("Asha", screen.findViewById<TextView>(R.id.tv_first_name).text.toString())

        screen.next(R.id.btn_submit, R.id.panDetailFragment)
        screen.fillPan()
        screen.fillUdyam()
        screen.fillShop()
        screen.fillBank()
        // the account opened sends the merchant its first MPIN
        assertTrue(File(System.getProperty("standin.dir", "target/server"), "sms.txt").readLines().last { it.startsWith("$merchant ") }.matches(Regex("$merchant \\d{4} MPIN")))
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

    /** Once the OTP's countdown ends, Resend OTP sends the merchant a new one, which boards the merchant. */
    @Test
    fun theOtpIsSentAgain() {
        val (activity, view) = open()
        val merchant = StandInMerchant.newMobile()
        sendOtp(view, merchant)
        val sms = File(System.getProperty("standin.dir", "target/server"), "sms.txt")
        val sent = sms.readLines().count { it.startsWith("$merchant ") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SessionManager.getOtpTimeoutSeconds().toLong()))
        val resend = view.findViewById<TextView>(R.id.tv_launcher_bottom_message)
        assertEquals(View.VISIBLE, resend.visibility)
        assertEquals("Resend OTP", resend.text.toString())
        resend.performClick()
        StandInMerchant.waitFor { sms.readLines().count { it.startsWith("$merchant ") } == sent + 1 }
        StandInMerchant.waitFor { view.findViewById<View>(R.id.btn_launcher_ok).visibility == View.VISIBLE }
        view.findViewById<EditText>(R.id.et_signup_otp).setText(StandInMerchant.sentOtp(merchant))
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
