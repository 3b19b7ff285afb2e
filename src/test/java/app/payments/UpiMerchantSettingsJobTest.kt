package app.payments

import android.app.AlertDialog
import android.content.Intent
import app.soundbox.dialog.TxChargesFragment
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testing.StandInMerchant

/** On Limits & Charges the merchant turns off Rupay credit card payments above the limit; the UPI merchant settings take it. */
@RunWith(RobolectricTestRunner::class)
class UpiMerchantSettingsJobTest {

    @Test
    fun turningOffCreditCardPaymentsUpdatesTheUpiMerchant() {
        StandInMerchant.signIn()
        val activity = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java,
            Intent().putExtra("bundleKey", "limits & charges")).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TxChargesFragment>().single()
        StandInMerchant.waitFor { fragment.binding.switchTransNLimits.isChecked }

        fragment.binding.switchTransNLimits.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandInMerchant.waitFor { ShadowToast.getTextOfLatestToast() == "Your payment settings are updated" }

        assertEquals("CREDIT", StandInMerchant.call("merchant-upi/merchant/fetch", "{}", StandInMerchant.session)
            .getJSONObject("MerchantDetail").getString("payerAccType"))
    }
}
