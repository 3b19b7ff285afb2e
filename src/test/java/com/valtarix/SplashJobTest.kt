package com.valtarix

import android.content.DialogInterface
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.Device
import testing.StandInMerchant.waitFor

/** The start (the app and the retailer library set up as Robolectric starts the application): on a device that passes the gates, the splash fetches the config, checks integrity and updates, and sends a signed-out user to the login tabs. */
@RunWith(RobolectricTestRunner::class)
class SplashJobTest {
    @Test
    fun signedOutUserIsSentToLogin() {
        Device.passGates()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { splash.isFinishing }
        assertEquals(OneBankTabActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun keyboardWarningHasAButtonThatClosesIt() {
        Device.passGates()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keyboard/.KeyboardService")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        val button = warning.getButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(button.isShown)
        button.performClick()
        waitFor { !warning.isShowing }
    }
}
