package com.pridelor.merchant.feature.login.ui

import android.Manifest
import android.view.View
import android.widget.EditText
import app.login.otp.SendOtpFragment
import app.login.otp.VerifyOtpFragment
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.feature.home.ui.HomeActivity
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.openAccount
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device

/** A registered merchant signs in with the OTP sent to their number and reaches the home screen. */
@RunWith(RobolectricTestRunner::class)
class OtpLoginJobTest {

    private fun otpScreen(mobile: String): OtpActivity {
        // the merchant allows the location that the number screen asks for, or Dexter opens its own screen to ask
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(OtpActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_number).setText(mobile)
        activity.findViewById<View>(R.id.send_otp_btn).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frame_container) is VerifyOtpFragment }
        return activity
    }

    @Test
    fun otpLoginOpensHome() {
        Device.passGates()
        val mobile = newMobile()
        openAccount(mobile)
        val activity = otpScreen(mobile)

        activity.findViewById<EditText>(R.id.et_otp).setText(sentOtp(mobile))
        activity.findViewById<View>(R.id.sign_in_btn).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(mobile, PrefsHelper.getNumber())
        assertTrue(PrefsHelper.getDecryptedPref("session_token", "").isNotEmpty())
    }

    @Test
    fun wrongOtpIsRefusedAndCleared() {
        Device.passGates()
        val mobile = newMobile()
        openAccount(mobile)
        val activity = otpScreen(mobile)
        val otp = activity.findViewById<EditText>(R.id.et_otp)
        otp.setText(if (sentOtp(mobile) == "000000") "111111" else "000000")
        activity.findViewById<View>(R.id.sign_in_btn).performClick()
        waitFor { otp.text.isEmpty() }

        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun shortNumberIsRefusedOnTheScreen() {
        Device.passGates()
        val activity = Robolectric.buildActivity(OtpActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_number).setText("98765")
        activity.findViewById<View>(R.id.send_otp_btn).performClick()

        assertEquals("Please enter valid mobile number",
            activity.findViewById<TextInputLayout>(R.id.mobile_layout).error.toString())
    }

    @Test
    fun numberNotStartingWithAMobileDigitIsRefused() {
        Device.passGates()
        val activity = Robolectric.buildActivity(OtpActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_number).setText("5987654321")
        activity.findViewById<View>(R.id.send_otp_btn).performClick()

        assertEquals("invalid mobile number", activity.findViewById<TextInputLayout>(R.id.mobile_layout).error.toString())
    }

    @Test
    fun turningThePhoneKeepsOneNumberScreen() {
        Device.passGates()
        val login = Robolectric.buildActivity(OtpActivity::class.java).setup()

        login.recreate()

        assertEquals(1, login.get().supportFragmentManager.fragments.filterIsInstance<SendOtpFragment>().size)
    }
}
