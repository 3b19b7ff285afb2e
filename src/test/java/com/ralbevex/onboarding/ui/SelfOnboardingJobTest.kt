package com.ralbevex.onboarding.ui

import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.valtarix.OneBankTabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant

/** Job 43: a shopkeeper starts merchant self-onboarding from the login tab's Sign up; an OTP goes to the number and the OTP step opens. */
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

    private fun OnBoardingActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    private fun OnBoardingActivity.sendOtpTo(mobile: String) {
        findViewById<TextInputLayout>(R.id.mobile_layout).editText!!.setText(mobile)
        findViewById<Button>(R.id.send_otp_btn).performClick()
    }

    @Test
    fun anOtpIsSentAndTheOtpStepOpens() {
        val screen = open()
        val mobile = StandInMerchant.newMobile()

        screen.sendOtpTo(mobile)
        StandInMerchant.waitFor { screen.destination() == R.id.enterOtpFragment }

        assertTrue(StandInMerchant.sentOtp(mobile).isNotEmpty())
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
