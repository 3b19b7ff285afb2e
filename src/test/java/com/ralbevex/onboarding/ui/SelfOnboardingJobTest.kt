package com.ralbevex.onboarding.ui

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.login.otp.VerifyOtpFragment
import app.prefs.PrefsHelper
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.valtarix.OneBankTabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Device
import testing.Onboarding.destination
import testing.Onboarding.dialogText
import testing.Onboarding.fillBank
import testing.Onboarding.fillPan
import testing.Onboarding.fillShop
import testing.Onboarding.fillUdyam
import testing.Onboarding.next
import testing.Onboarding.proceedBehindCaptcha
import testing.Onboarding.type
import testing.StandInMerchant

/**
 * A shopkeeper starts merchant self-onboarding from the login tab's Sign up; an OTP goes to the number, and
 * the personal, PAN, GST, Udyam, shop and bank steps open the merchant's account, which the OTP login signs in to.
 */
@RunWith(RobolectricTestRunner::class)
class SelfOnboardingJobTest {

    /** The merchant login tab's Sign up, as a signed-out user finds it. */
    private fun open(): OnBoardingActivity {
        Device.passGates()
        val login = Robolectric.buildActivity(OneBankTabActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.sign_up_btn).performClick()
        return Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().get()
    }

    private fun OnBoardingActivity.sendOtpTo(mobile: String) {
        findViewById<TextInputLayout>(R.id.mobile_layout).editText!!.setText(mobile)
        findViewById<Button>(R.id.send_otp_btn).performClick()
    }

    @Test
    fun theAccountOpensAndItsNumberSignsIn() {
        val screen = open()
        val mobile = StandInMerchant.newMobile()
        screen.sendOtpTo(mobile)
        StandInMerchant.waitFor { screen.destination() == R.id.enterOtpFragment }
        val otp = StandInMerchant.sentOtp(mobile)
        screen.type(R.id.et_otp, if (otp == "000000") "111111" else "000000")
        screen.findViewById<View>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { dialogText() == "Incorrect OTP" }
        ShadowDialog.getLatestDialog().dismiss()
        screen.type(R.id.et_otp, otp)
        screen.next(R.id.btn_submit, R.id.personalDetailFragment)

        screen.type(R.id.et_aadhaar, "234567890124")
        screen.type(R.id.et_first_name, "Asha")
        screen.type(R.id.et_last_name, "Rao")
        screen.type(R.id.et_dob, "15/08/1990")
        screen.proceedBehindCaptcha(R.id.panDetailFragment)
        screen.fillPan()
        screen.fillUdyam()
        screen.fillShop()
        screen.fillBank()

        screen.findViewById<View>(R.id.tv_home).performClick()
        assertTrue(screen.isFinishing)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val login = Robolectric.buildActivity(OtpActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_number).setText(mobile)
        login.findViewById<View>(R.id.send_otp_btn).performClick()
        StandInMerchant.waitFor { login.supportFragmentManager.findFragmentById(R.id.frame_container) is VerifyOtpFragment }
        login.findViewById<EditText>(R.id.et_otp).setText(StandInMerchant.sentOtp(mobile))
        login.findViewById<View>(R.id.sign_in_btn).performClick()
        StandInMerchant.waitFor {
            generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == HomeActivity::class.java.name }
        }
        assertEquals(mobile, PrefsHelper.getNumber())
    }

    @Test
    fun anotherBanksAccountIsRefusedWithoutItsNumber() {
        val screen = open()
        val mobile = StandInMerchant.newMobile()
        screen.sendOtpTo(mobile)
        StandInMerchant.waitFor { screen.destination() == R.id.enterOtpFragment }
        screen.type(R.id.et_otp, StandInMerchant.sentOtp(mobile))
        screen.next(R.id.btn_submit, R.id.personalDetailFragment)
        screen.type(R.id.et_aadhaar, "234567890124")
        screen.type(R.id.et_first_name, "Asha")
        screen.type(R.id.et_last_name, "Rao")
        screen.type(R.id.et_dob, "15/08/1990")
        screen.proceedBehindCaptcha(R.id.panDetailFragment)
        screen.fillPan()
        screen.fillUdyam()
        screen.fillShop()

        screen.findViewById<View>(R.id.radio_button_other_bank).performClick()
        screen.type(R.id.et_bank_ifsc, "SBIN0000813")
        screen.findViewById<View>(R.id.cb_consent).performClick()
        screen.findViewById<View>(R.id.btn_proceed).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("enter account number", screen.findViewById<TextInputLayout>(R.id.til_bank_act_no).error)
        assertEquals(R.id.bankDetailFragment, screen.destination())
    }

    @Test
    fun aShortNumberIsRefusedOnTheForm() {
        val screen = open()

        screen.sendOtpTo("98765")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Please enter valid mobile number", screen.findViewById<TextInputLayout>(R.id.mobile_layout).error)
        assertEquals(R.id.onboardSendOtpFragment, screen.destination())
    }
}
