package com.valtarix

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
}
