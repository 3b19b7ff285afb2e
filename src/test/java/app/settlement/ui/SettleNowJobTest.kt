package app.settlement.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.StandInMerchant

/** Settle now sends the whole balance to the merchant's bank at once. */
@RunWith(RobolectricTestRunner::class)
class SettleNowJobTest {

    @Test
    fun settleNowSettlesTheBalance() {
        StandInMerchant.signIn()
        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java,
            Intent().putExtra("bundleKey", "settlements")).setup().get()
        fun today() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SettlementFragment>().firstOrNull { it.settlementTime == 0 }
        StandInMerchant.waitFor { today()?.binding?.btnGet?.let { it.visibility == View.VISIBLE && it.isEnabled } == true }

        today()!!.binding!!.btnGet.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandInMerchant.waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.startsWith("Rs") == true }

        assertEquals("Rs 500.00 will be settled to your bank account",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals("0.00", StandInMerchant.post("merchant/api/v2/settlementSummary", "{}", StandInMerchant.session)
            .getJSONObject("data").getString("currentBalance"))
    }
}
