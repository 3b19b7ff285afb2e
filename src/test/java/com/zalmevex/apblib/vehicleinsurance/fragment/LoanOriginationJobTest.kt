package com.zalmevex.apblib.vehicleinsurance.fragment

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signedInRetailer

/** The retailer's apply-for-loan key (GR_GET_LOAN, APBActivity screen 1500) opens the loan journey. */
@RunWith(RobolectricTestRunner::class)
class LoanOriginationJobTest {

    @Test
    fun applyForLoanOpensTheLoanJourney() {
        signedInRetailer()

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 1500))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container)
        assertTrue(page is InsuranceWebView)
        val web = shadowOf(page!!.requireView().findViewById<WebView>(R.id.web_view))
        assertEquals(ApblApplication.getGrLoanInMitraUrl(), web.lastLoadedUrl)
    }
}
