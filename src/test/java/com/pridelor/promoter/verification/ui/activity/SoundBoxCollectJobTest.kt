package com.pridelor.promoter.verification.ui.activity

import android.view.View
import android.widget.EditText
import app.cipher.OnboardingPrefs
import app.verification.SoundboxVerificationFragment
import com.pridelor.merchant.R
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionManager2
import testing.StandInMerchant

/** Job 112: the promoter verifies the merchant by the OTP sent to the merchant and goes on to collect the soundbox. */
@RunWith(RobolectricTestRunner::class)
class SoundBoxCollectJobTest {

    @Test
    fun theMerchantsOtpOpensTheCollection() {
        StandInMerchant.signIn()
        SessionManager2.setDeviceId(StandInMerchant.session)
        val merchant = StandInMerchant.newMobile()
        StandInMerchant.openAccount(merchant)
        // the feature grid's Collect tile
        OnboardingPrefs.selectedAction = "COLLECT"
        val activity = Robolectric.buildActivity(MerchantVerificationActivity::class.java).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SoundboxVerificationFragment>().single()
        val view = screen.requireView()

        view.findViewById<EditText>(R.id.etNumber).setText(merchant)
        view.findViewById<View>(R.id.getOtpBtn).performClick()
        StandInMerchant.waitFor { view.findViewById<View>(R.id.clOtpComponents).visibility == View.VISIBLE }
        view.findViewById<EditText>(R.id.etOtp).setText(StandInMerchant.sentOtp(merchant))
        view.findViewById<View>(R.id.btnSubmitOtp).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SoundBoxCollectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
