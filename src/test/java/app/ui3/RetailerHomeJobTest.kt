package app.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Home
import testing.Screen
import testing.StandInMerchant.signedInRetailer

/** The signed-in retailer's home page lists the app's product catalog when the server sets no sections for it. */
@RunWith(RobolectricTestRunner::class)
class RetailerHomeJobTest {

    @Test
    fun homeWithoutSectionsShowsTheProductCatalog() {
        signedInRetailer()
        val home = Home.retailer()
        val activity = home.requireActivity()
        val grid = home.requireView().findViewById<RecyclerView>(R.id.dash_recyclerview)
        val products = Screen.rowsWhen(grid) { it.size >= 3 }
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.swipe_refresh_layout_old_home).visibility)
        assertEquals(listOf(R.string.outlet_summary_title, R.string.add_balance, R.string.cash_deposit_title).map(activity::getString),
            products.take(3))
    }
}
