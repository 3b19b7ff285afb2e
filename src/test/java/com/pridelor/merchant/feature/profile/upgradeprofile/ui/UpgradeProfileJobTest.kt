package com.pridelor.merchant.feature.profile.upgradeprofile.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import com.ralbevex.onboarding.ui.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandInMerchant

/**
 * The MPIN asked before the upgrade (ModuleRouter "upgrade"), the upgrade form with the merchant's profile on
 * file, then the PAN added (a malformed one not sent) and the Aadhaar verified by its OTP (one failing its check digit
 * refused); the profile then holds both.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeProfileJobTest {

    @Test
    fun theProfileIsUpgradedWithPanAndAadhaar() {
        val mobile = StandInMerchant.signIn()
        val mpinScreen = Robolectric.buildActivity(MpinActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 3)
                .putExtra("whichFlow", "upgrade")).setup().get()
        mpinScreen.findViewById<EditText>(R.id.et_mpin).setText("2580")
        mpinScreen.findViewById<View>(R.id.btn_submit).performClick()
        val next = shadowOf(mpinScreen).nextStartedActivity
        assertEquals(UpgradeProfileActivity::class.java.name, next.component!!.className)

        var activity = Robolectric.buildActivity(UpgradeProfileActivity::class.java, next).setup().get()
        StandInMerchant.waitFor { activity.findViewById<EditText>(R.id.et_shop_name).text.isNotEmpty() }
        assertEquals("Asha Stores", activity.findViewById<EditText>(R.id.et_shop_name).text.toString())
        assertEquals("Asha", activity.findViewById<TextView>(R.id.tv_full_name).text.toString())

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_add_pan).visibility)
        activity.findViewById<View>(R.id.tv_add_pan).performClick()
        val pan = activity.panDialog!!
        fun submitPan(number: String) {
            pan.findViewById<EditText>(R.id.et_pan).setText(number)
            pan.findViewById<EditText>(R.id.et_full_name).setText("Asha")
            pan.findViewById<EditText>(R.id.et_dob_on_pan).setText("05/03/1990")
            pan.findViewById<View>(R.id.btn_submit).performClick()
        }
        submitPan("ABCDE1234")
        assertTrue(pan.findViewById<EditText>(R.id.et_pan).hasFocus())
        // the first Submit fetches the captcha's token, which the next one sends with the PAN
        submitPan("ABCDE1234F")
        StandInMerchant.waitFor { !activity.panNumber.isNullOrEmpty() }
        pan.findViewById<View>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text == "Success" }
        val success = ShadowDialog.getLatestDialog()
        assertEquals("Your profile has been upgraded", success.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("50000/Daily", success.findViewById<TextView>(R.id.tv_daily_amount).text.toString())
        success.findViewById<View>(R.id.btn_okay).performClick()
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isProfileUpgraded", false))
        assertTrue(activity.isFinishing)

        activity = Robolectric.buildActivity(UpgradeProfileActivity::class.java, next).setup().get()
        StandInMerchant.waitFor { activity.findViewById<EditText>(R.id.et_pan).text.isNotEmpty() }
        assertEquals("ABCDE1234F", activity.findViewById<EditText>(R.id.et_pan).text.toString())

        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_add_pan).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_upgrade_aadhaar).visibility)
        activity.findViewById<View>(R.id.tv_upgrade_aadhaar).performClick()
        val aadhaar = activity.aadhaarDialog!!
        aadhaar.findViewById<EditText>(R.id.et_aadhaar_upgrade).setText("234567890125")
        aadhaar.findViewById<View>(R.id.btn_generate_otp).performClick()
        assertEquals("enter valid aadhaar number / VID", aadhaar.findViewById<TextInputLayout>(R.id.til_aadhaar_layout).error)
        aadhaar.findViewById<EditText>(R.id.et_aadhaar_upgrade).setText("234567890124")
        aadhaar.findViewById<View>(R.id.btn_generate_otp).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val otpIntent = shadowOf(activity).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, otpIntent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, otpIntent).setup().get()
        onboarding.findViewById<EditText>(R.id.et_otp).setText(StandInMerchant.sentOtp(mobile))
        onboarding.findViewById<View>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { onboarding.findViewById<TextView>(R.id.tv_aadhar_no) != null }
        assertEquals("XXXXXXXX0124", onboarding.findViewById<TextView>(R.id.tv_aadhar_no).text.toString())
        onboarding.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
        shadowOf(activity).receiveResult(otpIntent, Activity.RESULT_OK, Intent())
        assertEquals("234567890124", activity.findViewById<EditText>(R.id.et_aadhaar).text.toString())

        val profile = StandInMerchant.post("merchant-auth/v1/merchant-profile", """{"authValue":"2580"}""", StandInMerchant.session)
            .getJSONObject("data")
        assertEquals("ABCDE1234F", profile.getString("panNo"))
        assertEquals("XXXXXXXX0124", profile.getString("aadhaarId"))
    }
}
