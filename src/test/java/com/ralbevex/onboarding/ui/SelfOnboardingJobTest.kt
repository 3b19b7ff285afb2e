package com.ralbevex.onboarding.ui

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.deeplink.ModuleRouter
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant

/** Job 43: a shopkeeper starts merchant self-onboarding; an OTP goes to the number and the OTP step opens. */
@RunWith(RobolectricTestRunner::class)
class SelfOnboardingJobTest {

    private fun open(): OnBoardingActivity {
        Device.passGates()
        val login = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ModuleRouter.routeModule("mer_self_onboarding", login, null)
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
