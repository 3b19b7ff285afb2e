package com.pridelor.promoter.upgradeProfile

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.SessionManager
import testing.StandInMerchant

/** The merchant's consent to the upgrade, by the OTP sent to the merchant, entered on the promoter's phone. */
@RunWith(RobolectricTestRunner::class)
class ConsentOtpJobTest {

    @Test
    fun theMerchantsOtpGivesTheConsent() {
        StandInMerchant.signIn()
        SessionManager.setToken(StandInMerchant.session)
        val merchant = StandInMerchant.newMobile()
        StandInMerchant.openAccount(merchant)
        // the merchant's number as the boarding screen stores it; the upgrade screen, which opens this one with its
        // action, throws as it opens (README), so the test starts here and the screen's Resend OTP sends the OTP
        SessionManager.putString("MOBILE_NO", merchant)
        val activity = Robolectric.buildActivity(EnterConsentOtpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EnterConsentOtpActivity::class.java)
                .setAction(EnterConsentOtpActivity::class.java.name)).setup().get()
        activity.findViewById<TextView>(R.id.tv_resend_otp).performClick()
        StandInMerchant.waitFor { !ShadowDialog.getLatestDialog().isShowing }

        activity.findViewById<EditText>(R.id.et_otp).setText(StandInMerchant.sentOtp(merchant))
        activity.findViewById<TextView>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("consentId")!!.isNotEmpty())
    }
}
