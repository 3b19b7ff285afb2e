package app.alert

import app.callbacks2.HomeFcmTokenListener
import app.prefs.PrefsHelper
import com.google.android.gms.tasks.Tasks
import com.pridelor.merchant.feature.home.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** Job 16: the push token that Firebase hands the home is registered for the merchant. */
@RunWith(RobolectricTestRunner::class)
class FcmTokenJobTest {

    @Test
    fun theHomeRegistersANewPushToken() {
        val mobile = StandInMerchant.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        HomeFcmTokenListener<String>(home, 1).onComplete(Tasks.forResult("token-$mobile"))
        StandInMerchant.waitFor { PrefsHelper.prefs!!.getBoolean("isTokenSynced", false) }

        val registered = StandInMerchant.post("standin/push-token", """{"mobile":"$mobile"}""")
        assertEquals("token-$mobile", registered.getJSONObject("data").getString("token"))
    }
}
