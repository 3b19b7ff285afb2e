package app.handlers

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signedInRetailer

/** Aadhaar-based banking (home key AEPS, APBActivity screen 120), the bank's AEPS pages with the app's bridge. */
@RunWith(RobolectricTestRunner::class)
class AepsJobTest {

    @Test
    fun aepsPagesOpenWithTheAppsBridge() {
        signedInRetailer()

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 120))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container)
        assertTrue(page is AepsWebFragment)
        val web = shadowOf(page!!.requireView().findViewById<WebView>(R.id.web_view))
        assertEquals(AppUtil.getAepsBaseUrl(), web.lastLoadedUrl)
        assertNotNull(web.getJavascriptInterface("APBL_Retailer_React"))
        assertEquals("AEPS", AppUtils2.getPreference("selectedOption", ""))
    }
}
