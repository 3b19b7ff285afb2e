package app.logout

import android.content.Intent
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant.call
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** A signed-in retailer logs out (home key LT, APBActivity screen 2897); the bank ends the session. */
@RunWith(RobolectricTestRunner::class)
class RetailerLogoutJobTest {

    private fun sessionLive(token: String) =
        call("merchant-auth/v1/fetch-merchant", "{}", token).getJSONObject("meta").getInt("status") == 0

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        signedInRetailer()
        val token = AppUtils2.getAccessToken()
        check(sessionLive(token))
        Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 2897)).setup()

        waitFor { !sessionLive(token) }
    }
}
