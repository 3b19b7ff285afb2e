package app.soundbox.dialog

import android.content.Intent
import android.view.View
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** The signed-in merchant opens Limits & Charges (ModuleRouter "transaction_charges") and sees the limits. */
@RunWith(RobolectricTestRunner::class)
class LimitsAndChargesJobTest {
    @Test
    fun showsChargesAndTodaysLimit() {
        StandInMerchant.signIn()
        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java,
            Intent().putExtra("bundleKey", "limits & charges")).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TxChargesFragment>().single()
        StandInMerchant.waitFor { fragment.binding.tvDailyTotal.text.isNotEmpty() }
        assertEquals(View.VISIBLE, fragment.binding.layoutCharges.visibility)
        assertEquals("Free", fragment.binding.tvSecondChargeFree.text.toString())
        assertEquals("0", fragment.binding.tvDailyUsed.text.toString())
        assertEquals("100000", fragment.binding.tvDailyTotal.text.toString())
    }
}
