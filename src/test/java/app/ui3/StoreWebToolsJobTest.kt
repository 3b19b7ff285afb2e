package app.ui3

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Home
import testing.StandInMerchant
import testing.StandInMerchant.signedInRetailer

/**
 * The retailer home's web tools open their pages: My store (MS, APBActivity 1603), services (SVC_QG, 1609),
 * passbook (SBA_PB, 1608), updates (SBA_PU, 1604), SHG (1503) and IOCL (1505, with the retailer's token). A product's
 * tap waits for the training flags (README, retailer home and catalog), so each key goes to the home's own navigateNextScreen.
 */
@RunWith(RobolectricTestRunner::class)
class StoreWebToolsJobTest {

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun eachWebToolOpensItsPage() {
        signedInRetailer()
        val home = Home.retailer()
        val pages = mapOf(
            "MS" to "https://test.retailbank.example:4441/IMS/retailer",
            "SVC_QG" to "https://retailerportalsit.paybank.example/OEDev/request",
            "SBA_PB" to "https://retailerportalsit.paybank.example/SbaQa177/passbook",
            "SBA_PU" to "https://retailerportalsit.paybank.example/SbaQa/updateProfile",
            "SHG" to "https://uat.paybank.example/sba/shgHome",
            "IOCL" to "https://sit.paybank.example:5050/iocl")
        for ((key, url) in pages) {
            home.navigateNextScreen(key)
            val screen = Robolectric.buildActivity(APBActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val page = shadowOf(webView(screen.findViewById(R.id.frag_container))!!)
            assertEquals(key, url, page.lastLoadedUrl)
            if (key == "IOCL") assertEquals(StandInMerchant.session, page.lastAdditionalHttpHeaders["x-access-token"])
        }
    }
}
