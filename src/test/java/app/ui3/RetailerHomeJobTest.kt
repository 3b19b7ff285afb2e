package app.ui3

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.MitraHomeFragment
import com.pridelor.merchant.R
import com.valtarix.OneBankTabActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Screen
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** Job 59: the signed-in retailer's home page lists the app's product catalog when the server sets no sections for it. */
@RunWith(RobolectricTestRunner::class)
class RetailerHomeJobTest {

    @Test
    fun homeWithoutSectionsShowsTheProductCatalog() {
        signedInRetailer()
        val activity = Robolectric.buildActivity(OneBankTabActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_right).performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val mitra = (activity.supportFragmentManager.findFragmentById(R.id.frame_container) as HomeFragment2)
            .childFragmentManager.findFragmentById(R.id.content_frame_apb) as MitraHomeFragment
        lateinit var home: HomeFragment3
        waitFor { mitra.childFragmentManager.fragments.filterIsInstance<HomeFragment3>().firstOrNull()?.also { home = it } != null }
        val grid = home.requireView().findViewById<RecyclerView>(R.id.dash_recyclerview)
        val products = Screen.rowsWhen(grid) { it.size >= 3 }
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.swipe_refresh_layout_old_home).visibility)
        assertEquals(listOf(R.string.outlet_summary_title, R.string.add_balance, R.string.cash_deposit_title).map(activity::getString),
            products.take(3))
    }
}
