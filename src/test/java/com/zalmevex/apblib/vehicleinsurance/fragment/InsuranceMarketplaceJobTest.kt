package com.zalmevex.apblib.vehicleinsurance.fragment

import android.content.Intent
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signedInRetailer

/** The insurance marketplace (home key 2W, APBActivity screen 531) opens its web journey. */
@RunWith(RobolectricTestRunner::class)
class InsuranceMarketplaceJobTest {
    @Test
    fun twoWheelerInsuranceOpensItsWebJourney() {
        signedInRetailer()
        ApblApplication.isProduction = true // as the splash leaves it for the release build
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 531))
            .setup().get()
        val page = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        assertEquals("https://retailerapp.paybank.example/retailerInsurance", page.lastLoadedUrl)
    }
}
