package com.pridelor.promoter.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.onboarding2.MerchantMobileNumberFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.ui.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionManager2
import testing.StandInMerchant

/** Job 107: the promoter boards a new merchant by the merchant's number and the OTP sent to it, on to the onboarding. */
@RunWith(RobolectricTestRunner::class)
class BoardMerchantJobTest {

    @Test
    fun theNewMerchantsOtpOpensTheOnboarding() {
        StandInMerchant.signIn()
        SessionManager2.setToken(StandInMerchant.session)
        val merchant = StandInMerchant.newMobile()
        val activity = Robolectric.buildActivity(BoardMerchantActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BoardMerchantActivity::class.java)
                .putExtra("whichFlow", "engage_mer")).setup().get()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<MerchantMobileNumberFragment>().single().requireView()

        view.findViewById<EditText>(R.id.edit_launcher_mobilenumber).setText(merchant)
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        StandInMerchant.waitFor { view.findViewById<View>(R.id.otp_lay).visibility == View.VISIBLE }
        view.findViewById<EditText>(R.id.et_signup_otp).setText(StandInMerchant.sentOtp(merchant))
        view.findViewById<View>(R.id.btn_launcher_ok).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        assertEquals(merchant, next.getStringExtra("merchantNum"))
        assertEquals("engage_mer", next.getStringExtra("whichFlow"))
        assertTrue(next.getStringExtra("authToken")!!.isNotEmpty())
        assertTrue(activity.isFinishing)
    }
}
