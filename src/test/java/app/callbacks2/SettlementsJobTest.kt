package app.callbacks2

import android.content.Intent
import android.view.View
import app.settlement.ui.SettlementFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** The settlements screen (CommonFragmentHandlerActivity "settlements") sums up today's payments and the balance to settle. */
@RunWith(RobolectricTestRunner::class)
class SettlementsJobTest {

    @Test
    fun todaysSummaryShowsThePaymentsAndTheBalance() {
        val mobile = StandInMerchant.signIn()
        StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"300","payer":"Meera"}""")
        // Remote Config (Firebase's, not rebuilt here): the time of the day's settlement, which the heading tells
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("settlementTime" to "9:00 PM"))
        StandInMerchant.waitFor { config.isComplete }

        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java,
            Intent().putExtra("bundleKey", "settlements").putExtra("toolbar_title", "settlements")).setup().get()
        fun today() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SettlementFragment>().firstOrNull { it.settlementTime == 0 }
        StandInMerchant.waitFor { today()?.binding?.clPayCollect?.visibility == View.VISIBLE }

        val summary = today()!!.binding!!
        assertEquals("₹ 300.00", summary.paymentsCollectedValue.text.toString())
        assertEquals("₹ 800.00", summary.transferBankValue.text.toString())
        StandInMerchant.waitFor { summary.tvSummaryText.text.startsWith("Your") }
        assertEquals("Your available balance will be settled at 9:00 PM.", summary.tvSummaryText.text.toString())
    }
}
