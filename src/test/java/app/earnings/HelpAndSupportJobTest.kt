package app.earnings

import android.content.Intent
import android.os.Looper
import android.view.View
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** The retailer's help and support (home key HST, APBActivity 420): a tap on the bank's helpline dials it. */
@RunWith(RobolectricTestRunner::class)
class HelpAndSupportJobTest {

    @Test
    fun helplineTapOpensTheDialer() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 420)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val help = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as HelpAndSupportFragment
        help.requireView().findViewById<View>(R.id.support_call_airtel).performClick()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100001", dial.dataString)
    }
}
