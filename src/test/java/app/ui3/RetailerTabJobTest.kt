package app.ui3

import app.home.MitraHomeFragment
import app.home.MitraInitialFragment
import com.pridelor.merchant.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Device
import testing.Home
import testing.StandInMerchant.signedInRetailer

/** The Retailer tab of the login tab chooser shows the guest home to a signed-out user, the retailer's home to a signed-in one. */
@RunWith(RobolectricTestRunner::class)
class RetailerTabJobTest {

    /** The tab as the user opens it, after the device's gates (and a sign-in, which passes them itself). */
    private fun retailerTab(before: () -> Unit = { Device.passGates() }): MitraHomeHostFragment {
        before()
        return Home.retailerTab()
    }

    @Test
    fun withoutASessionTheTabShowsTheGuestHome() {
        val tab = retailerTab()
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.content_frame_apb) is MitraInitialFragment)
    }

    @Test
    fun withASessionTheTabShowsTheRetailersHome() {
        val tab = retailerTab { signedInRetailer() }
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.content_frame_apb) is MitraHomeFragment)
    }
}
