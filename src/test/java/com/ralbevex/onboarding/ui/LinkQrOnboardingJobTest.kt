package com.ralbevex.onboarding.ui

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testing.Device
import testing.StandInMerchant

/** At the end of onboarding a QR sticker is scanned, linked to the new merchant and its status shown. */
@RunWith(RobolectricTestRunner::class)
class LinkQrOnboardingJobTest {

    /** The link screen as the onboarding result screen opens it. */
    private fun linkScreen(mobile: String): GarroRoActivity {
        Device.passGates()
        val intent = Intent(RuntimeEnvironment.getApplication(), GarroRoActivity::class.java)
        intent.action = "com.ralbevex.onboarding.ui.GarroRoActivity"
        intent.putExtra("deviceId", "device-45")
        intent.putExtra("merchantNumber", mobile)
        return Robolectric.buildActivity(GarroRoActivity::class.java, intent).setup().get()
    }

    private fun qr(text: String) = Result(text, null, null, BarcodeFormat.QR_CODE)

    @Test
    fun aScannedStickerIsLinkedAndItsStatusShown() {
        val mobile = StandInMerchant.newMobile()
        val screen = linkScreen(mobile)

        screen.handleResult(qr("upi://pay?pa=qr$mobile@bank&pn=Corner%20Shop"))
        StandInMerchant.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity

        assertEquals(EnquireGarroRoActivity::class.java.name, next.component!!.className)
        assertEquals("qr$mobile@bank", next.getStringExtra("vpa"))
        val status = Robolectric.buildActivity(EnquireGarroRoActivity::class.java, next).setup().get()
        val validation = status.findViewById<TextView>(R.id.tv_validation_val)
        StandInMerchant.waitFor { validation.text.toString() == "QR qr$mobile@bank is valid" }
        assertEquals("Waiting for the account to open",
            status.findViewById<TextView>(R.id.tv_validation_register_val).text.toString())
    }

    @Test
    fun aStickerOfAnotherMerchantIsRefused() {
        val mobile = StandInMerchant.newMobile()
        val first = linkScreen(mobile)
        first.handleResult(qr("upi://pay?pa=qr$mobile@bank"))
        StandInMerchant.waitFor { shadowOf(first).nextStartedActivity != null }
        val screen = linkScreen(StandInMerchant.newMobile())

        screen.handleResult(qr("upi://pay?pa=qr$mobile@bank"))

        StandInMerchant.waitFor { ShadowToast.getTextOfLatestToast()?.contains("another merchant") == true }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aDeniedCameraOffersTheAppSettings() {
        val screen = linkScreen(StandInMerchant.newMobile())

        screen.onRequestPermissionsResult(1118, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }
}
