package app.ui3

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.webview.CommonWebViewFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signedInRetailer

/** Google Play recharge (home key GP, APBActivity screen 700) opens the portal's purchase page. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayJobTest {

    @Test
    fun newPurchaseOpensThePortalsPurchasePage() {
        signedInRetailer()

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 700))
            .setup().get()
        activity.findViewById<View>(R.id.newPurchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container)
        assertTrue(page is CommonWebViewFragment)
        val web = shadowOf(page!!.requireView().findViewById<WebView>(R.id.react_webView))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("/googlePlay"))
    }
}
