package app.calviren

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Job 101: a Prime plan chosen on the plans' pager opens its summary on the bank's portal (APBActivity 1600, as the plan's button starts it). */
@RunWith(RobolectricTestRunner::class)
class PrimeSubscriptionJobTest {

    @Test
    fun chosenPlanOpensItsSummary() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java, Intent().putExtra("whichFragmentToLoad", 1600)
            .putExtra("keySubscriptionId", "GOLD12").putExtra("keyIsUpgrade", false)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as SubscriptionFragment
        val web = page.requireView().findViewById<WebView>(R.id.subs_webview)
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/plan/summary?id=GOLD12"))
    }
}
