package base

import android.app.Activity
import app.prefs.PrefsHelper
import com.valtarix.OneBankTabActivity
import com.valtarix.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant

/**
 * The update that the splash asks Play for, as the server's stored configs pick it: forceUpdate takes the
 * immediate flow, which can't be declined; flexibleUpdate the flexible one, which can.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateJobTest {
    private fun config(key: String, version: Int) =
        StandInMerchant.post("standin/configs", """{"key":"$key","type":"int","value":"$version"}""")

    @After
    fun noUpdateConfigs() {
        config("forceUpdate", 0)
        config("flexibleUpdate", 0)
    }

    /** The server's config set, the app opened once (storing it), then again with a newer version in the store. */
    private fun splashWithUpdate(key: String): SplashActivity {
        config(key, 1957)
        Device.passGates()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        StandInMerchant.waitFor { PrefsHelper.prefs!!.getInt(key, 0) == 1957 }
        Device.passGates(newerVersion = 1957)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StandInMerchant.waitFor { shadowOf(splash).lastIntentSenderRequest != null }
        return splash
    }

    @Test
    fun aForcedUpdateMustBeTaken() {
        val splash = splashWithUpdate("forceUpdate")
        assertEquals(splash.forceUpdateRequestCode, shadowOf(splash).lastIntentSenderRequest.requestCode)

        shadowOf(splash).callOnActivityResult(splash.forceUpdateRequestCode, Activity.RESULT_CANCELED, null)
        assertTrue(splash.isFinishing)
        // the last screen started is the store's update, not the app's login or home
        assertEquals("blocking.intent", shadowOf(splash).nextStartedActivity.action)
    }

    @Test
    fun aFlexibleUpdateMayBeDeclined() {
        val splash = splashWithUpdate("flexibleUpdate")
        assertEquals(splash.flexibleUpdateRequestCode, shadowOf(splash).lastIntentSenderRequest.requestCode)

        shadowOf(splash).callOnActivityResult(splash.flexibleUpdateRequestCode, Activity.RESULT_CANCELED, null)
        assertEquals(OneBankTabActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
