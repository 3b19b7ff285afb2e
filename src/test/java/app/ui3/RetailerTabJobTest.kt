package app.ui3

import android.os.Looper
import android.view.View
import app.home.MitraHomeFragment
import app.home.MitraInitialFragment
import com.pridelor.merchant.R
import com.valtarix.OneBankTabActivity
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.MerchantState

/** Job 57: the Retailer tab of the login tab chooser shows the guest home, or the home of a signed-in retailer. */
@RunWith(RobolectricTestRunner::class)
class RetailerTabJobTest {

    private fun retailerTab(): HomeFragment2 {
        val activity = Robolectric.buildActivity(OneBankTabActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_right).performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container) as HomeFragment2
    }

    @Test
    fun withoutASessionTheTabShowsTheGuestHome() {
        val tab = retailerTab()
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.content_frame_apb) is MitraInitialFragment)
    }

    @Test
    fun aSignedInRetailerGetsItsHome() {
        val mobile = "97" + (10000000 + MerchantState.random.nextInt(89999999))
        MerchantState.register(mobile, "Ravi", "Ravi Mobiles", "1357", 500_00)
        val token = MerchantState.newToken()
        MerchantState.sessions[token] = mobile
        AppUtils2.saveToken(token)
        AppUtils2.putString("mobileNo", mobile)

        val tab = retailerTab()
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.content_frame_apb) is MitraHomeFragment)
    }
}
