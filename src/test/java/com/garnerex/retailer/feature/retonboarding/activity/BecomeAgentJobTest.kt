package com.garnerex.retailer.feature.retonboarding.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtils2
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.waitFor

/** Become an agent: the applicant's number, checked with the OTP sent to it, goes on to the web onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BecomeAgentJobTest.DeviceGeocoder::class])
class BecomeAgentJobTest {

    /** The device's geocoder: the address of a location fix, with its postal code; none for a fix out at sea. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (latitude == 15.0 && longitude == 70.0) emptyList()
            else listOf(Address(Locale.US).apply { this.latitude = latitude; this.longitude = longitude; postalCode = "110001" })
    }

    @Test
    fun newNumberGoesOnToTheWebOnboarding() {
        Device.passGates()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppUtils2.saveLocation("28.61", "77.21")
        val applicant = newMobile()

        val activity = Robolectric.buildActivity(RetOnboardingActivity::class.java,
            Intent(app, RetOnboardingActivity::class.java)).setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_custNum).editText!!.setText(applicant)
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        val otp = activity.findViewById<TextInputLayout>(R.id.input_layout_enter_otp).editText!!
        waitFor { otp.isEnabled }
        otp.setText(sentOtp(applicant))
        activity.findViewById<View>(R.id.btn_customer_proceed).performClick()

        val proceed = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) }
        waitFor { proceed()?.text == activity.getString(R.string.btn_proceed) }
        proceed()!!.performClick()
        assertEquals(OnboardingWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFixWithNoKnownAddressStillChecksTheNumber() {
        Device.passGates()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppUtils2.saveLocation("15.0", "70.0")
        val applicant = newMobile()

        val activity = Robolectric.buildActivity(RetOnboardingActivity::class.java,
            Intent(app, RetOnboardingActivity::class.java)).setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_custNum).editText!!.setText(applicant)
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        val otp = activity.findViewById<TextInputLayout>(R.id.input_layout_enter_otp).editText!!
        waitFor { otp.isEnabled }
        otp.setText(sentOtp(applicant))
        activity.findViewById<View>(R.id.btn_customer_proceed).performClick()

        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == activity.getString(R.string.btn_proceed) }
    }
}
