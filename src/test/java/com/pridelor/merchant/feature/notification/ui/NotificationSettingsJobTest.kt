package com.pridelor.merchant.feature.notification.ui

import android.view.View
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** The full-screen payment notification is switched on, on the phone and on the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {
    @Test
    fun fullScreenNotificationIsSwitchedOn() {
        StandInMerchant.signIn()
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.switchFullScreenNotification).performClick()

        StandInMerchant.waitFor { StandInMerchant.call("merchant-auth/v1/fetch-merchant", "{}",
            PrefsHelper.getDecryptedPref("session_token", ""))
            .getJSONObject("data").getJSONObject("settings").getString("merFullScreenNotification") == "on" }
        assertTrue(PrefsHelper.prefs!!.getBoolean("full_screen_notification", false))
    }
}
