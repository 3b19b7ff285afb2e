package com.ralbevex.syrovex.ui

import android.Manifest
import android.content.Intent
import android.location.Address
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.valtarix.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.Device
import testing.DeviceGeocoder
import testing.HandlerResultReceiver
import testing.Home.fromDrawer
import testing.StandInMerchant
import java.time.Duration
import java.util.Locale

/**
 * A signed-in merchant opens re-KYC from the home's menu, keeps the default verification (Aadhaar OTP),
 * gives the Aadhaar number and gets the OTP on the phone; a wrong OTP is refused, the right one shows the summary.
 * Then the PAN, the shop (moved to Kochi: its address and PIN code from the device's location, the PIN code checked)
 * and the settlement account; the shop being now in another state than the account's home branch, the merchant
 * consents to the account's close and create, gives the settlement account again, and the account opens again: the
 * result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, HandlerResultReceiver::class])
class ReKycJobTest {

    @Test
    fun reKycOfAShopMovedToAnotherStateOpensTheAccountAgain() {
        val mobile = StandInMerchant.signIn()
        // the merchant lets the app have the device's location, which is on, at the shop in Kochi
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Device.locationAt(9.9816, 76.2999)
        DeviceGeocoder.addresses = listOf(Address(Locale.US).apply {
            latitude = 9.9816; longitude = 76.2999; subLocality = "Marine Drive"; locality = "Kochi"
            subAdminArea = "Ernakulam"; adminArea = "Kerala"; countryName = "India"; postalCode = "682011"
        })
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

        // the shop has moved to Kochi: the address and PIN code come from the device's location, the PIN code locked
        val pin = screen.findViewById<EditText>(R.id.et_shop_pin)
        StandInMerchant.waitFor { pin.text.toString() == "682011" }
        assertEquals("Marine Drive, Kochi, Ernakulam, Kerala, India", screen.findViewById<EditText>(R.id.et_shop_address).text.toString())
        assertEquals(false, pin.isEnabled)
        fun type(id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
        type(R.id.et_shop_address2, "Near Boat Jetty")
        val subCategories = screen.findViewById<Spinner>(R.id.shop_sub_category)
        StandInMerchant.waitFor { subCategories.isShown && subCategories.count > 1 }
        assertEquals("RETAIL", (screen.findViewById<Spinner>(R.id.shop_category).selectedView as TextView).text.toString())
        subCategories.setSelection((0 until subCategories.count).first { subCategories.getItemAtPosition(it) == "Kirana" })
        screen.findViewById<View>(R.id.btn_proceed).performClick()
        StandInMerchant.waitFor { screen.findViewById<View>(R.id.spinner_bank_type) != null }

        // the settlement account at a bank in Kochi, with the consents, checked behind the captcha
        fun account() {
            screen.findViewById<Spinner>(R.id.spinner_bank_type).setSelection(2)
            type(R.id.et_bank_account_number, "123456789012")
            type(R.id.et_bank_ifsc, "SBIN0000861")
            for (id in listOf(R.id.cbCibilConsent, R.id.cbConsent, R.id.cb_consent_disability_bank))
                screen.findViewById<CheckBox>(id).isChecked = true
            screen.findViewById<View>(R.id.btn_proceed).performClick()
        }
        account()
        // the shop is now in another state than the account's home branch: the account is to be closed and opened again
        StandInMerchant.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("Kerala") == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        StandInMerchant.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cb_consent3) != null }
        val consents = ShadowDialog.getLatestDialog()
        for (id in listOf(R.id.cb_consent1, R.id.cb_consent2, R.id.cb_consent3)) consents.findViewById<CheckBox>(id).isChecked = true
        consents.findViewById<View>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { !consents.isShowing }
        account()
        StandInMerchant.waitFor {
            // the app asks after the close and create once its retry duration (a second) has passed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            screen.findViewById<View>(R.id.tv_status) != null
        }
        assertEquals("Congratulations", screen.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals("Your onboarding is complete", screen.findViewById<TextView>(R.id.tv_msg).text.toString())
    }

    /** As the promoter's app starts it for the merchant (isMerchant false): the same first step, its modes offered. */
    @Test
    fun promoterStartedReKycOffersTheVerificationModes() {
        val start = Intent(RuntimeEnvironment.getApplication(), SyroVexActivity::class.java).putExtra("isMerchant", false)
            .putExtra("merchantNum", StandInMerchant.signIn()).putExtra("verToken", "").putExtra("useCase", "SYROVEX")
        val screen = Robolectric.buildActivity(SyroVexActivity::class.java, start).setup().get()
        StandInMerchant.waitFor { screen.findViewById<RadioGroup>(R.id.radio_group).childCount > 0 }
    }
}
