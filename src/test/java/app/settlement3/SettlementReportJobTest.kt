package app.settlement3

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pridelor.merchant.R
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settlement report, opened as the menu's settlement_report route opens it, searches the last days. */
@RunWith(RobolectricTestRunner::class)
class SettlementReportJobTest {

    @Test
    fun searchWithNoSettlementsShowsTheEmptyState() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFragmentHandlerActivity::class.java)
            .putExtra("bundleKey", "settlement overview")
        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java, intent).setup().get()
        val list = activity.findViewById<View>(R.id.rv_settlement)
        activity.findViewById<View>(R.id.btn_search).performClick()
        waitFor { list.visibility == View.GONE }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_empty_state).visibility)
    }
}
