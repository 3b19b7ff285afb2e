package com.ralbevex.syrovex.ui

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.valtarix.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Home.fromDrawer
import testing.StandInMerchant

/**
 * Job 46: a signed-in merchant opens re-KYC from the home's menu, keeps the default verification (Aadhaar OTP),
 * gives the Aadhaar number and gets the OTP on the phone; a wrong OTP is refused, the right one shows the summary.
 */
@RunWith(RobolectricTestRunner::class)
class ReKycJobTest {

    @Test
    fun reKycVerifiesTheAadhaarByOtp() {
        val mobile = StandInMerchant.signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StandInMerchant.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val menu = home.navView.menu
        StandInMerchant.waitFor { (0 until menu.size()).any { menu.getItem(it).title == "Re-KYC" } }
        val screen = Robolectric.buildActivity(SyroVexActivity::class.java, home.fromDrawer("Re-KYC")).setup().get()

        val modes = screen.findViewById<RadioGroup>(R.id.radio_group)
        StandInMerchant.waitFor { modes.childCount > 0 }
        assertEquals(listOf("Aadhaar OTP", "Biometric"),
            (0 until modes.childCount).map { (modes.getChildAt(it) as RadioButton).text.toString() })
        (modes.getChildAt(0) as RadioButton).performClick()
        screen.findViewById<EditText>(R.id.et_aadhaar).setText("234567890124")
        screen.findViewById<CheckBox>(R.id.cb_consent_aadhar_otp).isChecked = true
        screen.findViewById<View>(R.id.btn_proceed).performClick()

        StandInMerchant.waitFor { screen.findViewById<View>(R.id.et_otp) != null }
        val otp = StandInMerchant.sentOtp(mobile)
        fun submit(code: String) {
            screen.findViewById<EditText>(R.id.et_otp).setText(code)
            screen.findViewById<View>(R.id.btn_submit).performClick()
        }
        submit(if (otp == "000000") "111111" else "000000")
        StandInMerchant.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_desc) != null }
        assertEquals("Incorrect OTP", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_desc).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        submit(otp)
        StandInMerchant.waitFor { screen.findViewById<View>(R.id.tv_first_name) != null }
        assertEquals("Asha", screen.findViewById<TextView>(R.id.tv_first_name).text.toString())
        assertEquals("XXXXXXXX0124", screen.findViewById<TextView>(R.id.tv_aadhar_no).text.toString())

        // the PAN, its holder's name and birth date, checked behind the captcha, then the shop's details
        screen.findViewById<View>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { screen.findViewById<View>(R.id.et_pan) != null }
        screen.findViewById<EditText>(R.id.et_pan).setText("ABCDE1234F")
        screen.findViewById<EditText>(R.id.et_full_name).setText("Asha")
        screen.findViewById<EditText>(R.id.et_dob_on_pan).setText("05/03/1990")
        screen.findViewById<View>(R.id.btn_next).performClick()
        StandInMerchant.waitFor { screen.findViewById<View>(R.id.et_shop_pin) != null }
    }
}
