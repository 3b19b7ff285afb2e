package com.pridelor.merchant.core.network.interceptor

import android.app.AlertDialog
import app.prefs.PrefsHelper
import com.garnerex.utilities.ui.help.HelpActivity
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.valtarix.OneBankTabActivity
import com.valtarix.SplashActivity
import testing.StandInMerchant.call
import testing.StandInMerchant.endSession
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The merchant's own logout from the home's menu ends the session on the server, clears the app's prefs and
 * opens the start screen; and when the server says the session has expired (999998), the app logs out and opens the
 * login screen.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutJobTest {

    @Test
    fun merchantLogsOutFromTheMenuAndAnExpiredSessionLogsOutToLogin() {
        signIn()
        val session = PrefsHelper.getDecryptedPref("session_token", "")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val menu = home.navView.menu
        waitFor { (0 until menu.size()).any { menu.getItem(it).title == "Logout" } }
        home.onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Logout" })
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { home.isFinishing }

        assertEquals(OneBankTabActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("", PrefsHelper.getDecryptedPref("session_token", ""))
        assertNotEquals(0, call("merchant-auth/v1/fetch-merchant", "{}", session).getJSONObject("meta").getInt("status"))

        // the home started Dexter's permission screen as well, which the session's end is not to be taken for
        shadowOf(home).clearNextStartedActivities()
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
