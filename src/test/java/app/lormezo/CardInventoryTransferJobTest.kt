package app.lormezo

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

/** A retailer opens the NCMC card inventory transfer (home key IVTTC, APBActivity screen 1539). */
@RunWith(RobolectricTestRunner::class)
class CardInventoryTransferJobTest {

    @Test
    fun bulkTransferOpensTheInventoryTransferPage() {
        signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 1539))
            .setup().get()
        activity.findViewById<View>(R.id.bulkInventory).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as CommonWebViewFragment
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.react_webView)).lastLoadedUrl
        assertTrue(url, url.endsWith("/ncmcards/inventorytransfer"))
    }
}
