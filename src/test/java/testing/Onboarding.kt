package testing

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.ui.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog

/** The onboarding's steps as a user goes through them (self-onboarding and the promoter's boarding share OnBoardingActivity's navigation). */
object Onboarding {
    fun OnBoardingActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun OnBoardingActivity.destination() = navHost().navController.currentDestination?.id

    fun OnBoardingActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The text of the onboarding's message dialog on screen, if one is. */
    fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_desc)?.text

    /** Taps the button id, and waits until the step destination is on screen. */
    fun OnBoardingActivity.next(id: Int, destination: Int) {
        findViewById<View>(id).performClick()
        StandInMerchant.waitFor {
            val shown = navHost().childFragmentManager.primaryNavigationFragment
            destination() == destination && shown?.isResumed == true &&
                shown.javaClass.name == (navHost().navController.currentDestination as FragmentNavigator.Destination).className
        }
    }

    /** Proceed behind the captcha, on to destination. */
    fun OnBoardingActivity.proceedBehindCaptcha(destination: Int) {
        if (OnBoardingApp.getInstance()?.getRecaptchaTasksClient() == null) {
            // the first tap behind the captcha only makes reCAPTCHA's client (GoogleCaptchaVerification), so the user taps again
            findViewById<View>(R.id.btn_proceed).performClick()
            StandInMerchant.waitFor { OnBoardingApp.getInstance()?.getRecaptchaTasksClient() != null }
        }
        next(R.id.btn_proceed, destination)
    }

    /** Asha Rao's PAN, and the GST step passed, on to the Udyam step. */
    fun OnBoardingActivity.fillPan() {
        type(R.id.et_pan, "ABCPR1234F")
        type(R.id.et_full_name, "Asha Rao")
        type(R.id.et_dob_on_pan, "15/08/1990")
        next(R.id.btn_next, R.id.gstBusinessDetailFragment)
        next(R.id.btn_next, R.id.udyamBusinessDetailsFragment)
    }

    /** The Udyam registration, and its unit (Asha Stores) taken from the dialog: the shop step opens with its name and category. */
    fun OnBoardingActivity.fillUdyam() {
        type(R.id.et_udyam, "UDYAM-KA-01-1234567")
        findViewById<View>(R.id.btn_next).performClick()
        StandInMerchant.waitFor { dialogText()?.contains("Asha Stores") == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_okay).performClick()
        StandInMerchant.waitFor { destination() == R.id.shopDetailFragment }
        StandInMerchant.waitFor { findViewById<TextView>(R.id.et_category)?.text?.toString() == "RETAIL" }
        assertEquals("Asha Stores", findViewById<TextView>(R.id.et_shop_name).text.toString())
    }

    /** The shop's address, on to the bank step. */
    fun OnBoardingActivity.fillShop() {
        type(R.id.et_shop_address, "12 MG Road")
        type(R.id.et_shop_address2, "Bengaluru")
        type(R.id.et_shop_pin, "560001")
        next(R.id.btn_proceed, R.id.bankDetailFragment)
    }

    /** An account with another bank for the settlement, and the terms agreed: the merchant's account opens. */
    fun OnBoardingActivity.fillBank() {
        findViewById<View>(R.id.radio_button_other_bank).performClick()
        type(R.id.et_bank_account_number, "30001234567")
        type(R.id.et_bank_ifsc, "SBIN0000813")
        findViewById<View>(R.id.cb_consent).performClick()
        next(R.id.btn_proceed, R.id.resultFragment)
        assertEquals("congratulations!", findViewById<TextView>(R.id.tv_status).text.toString())
    }
}
