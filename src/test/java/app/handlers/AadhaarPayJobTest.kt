package app.handlers

import android.content.Intent
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant.post
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** BHIM Aadhaar Pay (home key BAP, APBActivity screen 130): an Aadhaar Pay merchant reaches its menu, its balance kept. */
@RunWith(RobolectricTestRunner::class)
class AadhaarPayJobTest {

    @Test
    fun merchantReachesTheAadhaarPayMenu() {
        val mobile = signedInRetailer()
        post("standin/aadhaar-pay-merchants", """{"mobile":"$mobile"}""")

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 130))
            .setup().get()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is AepsMenuFragment }
        assertEquals("500.00", AppUtils2.getPreference("Merchant Balance", ""))
    }
}
