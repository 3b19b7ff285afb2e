package com.pridelor.merchant.core.network.interceptor

import app.prefs.PrefsHelper
import com.garnerex.utilities.ui.help.HelpActivity
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.pridelor.merchant.feature.login.ui.StandInMerchant.endSession
import com.pridelor.merchant.feature.login.ui.StandInMerchant.signIn
import com.pridelor.merchant.feature.login.ui.StandInMerchant.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: when the server says the session has expired (999998), the app logs out and opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutJobTest {

    @Test
    fun expiredSessionLogsOutToLogin() {
        signIn()
        endSession()
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OtpActivity::class.java.name, next.component!!.className)
        assertEquals("SESSION_EXPIRE", next.getStringExtra("navigateFrom"))
        assertEquals("", PrefsHelper.getDecryptedPref("session_token", ""))
    }
}
