package app.network7

import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.openAccount
import testing.StandInMerchant.retailerBalance
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** A bank customer withdraws cash at the retailer (home key CW, APBActivity screen 2), from the customer's account. */
@RunWith(RobolectricTestRunner::class)
class CashWithdrawalJobTest {

    @Before
    fun signIn() {
        signedInRetailer()
        // a withdrawal is taken only where the app knows the shop's location
        Device.atShop()
    }

    private fun withdraw(customer: String, amount: String): APBActivity {
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 2))
            .setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_withdraw_mobile).editText!!.setText(customer)
        activity.findViewById<TextInputLayout>(R.id.input_layout_withdraw_amount).editText!!.setText(amount)
        activity.findViewById<View>(R.id.btn_card_withdrawal).performClick()
        return activity
    }

    @Test
    fun customersCashIsPaidOutAndCreditedToTheRetailer() {
        val customer = newMobile()
        openAccount(customer)
        val activity = withdraw(customer, "200")
        val confirm = activity.findViewById<View>(R.id.btn_card_withdrawal_confirm)
        waitFor { confirm.visibility == View.VISIBLE && activity.findViewById<View>(R.id.btn_card_withdrawal).visibility == View.GONE }
        confirm.performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        assertEquals("700.00", retailerBalance())
    }

    @Test
    fun numberWithoutABankAccountIsRefused() {
        val activity = withdraw(newMobile(), "200")

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        assertEquals("500.00", retailerBalance())
    }
}
