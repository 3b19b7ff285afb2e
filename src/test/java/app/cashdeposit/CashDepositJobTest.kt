package app.cashdeposit

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.dialog2.EnterOtpDialog
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Device
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** A customer deposits cash at the retailer (home key CD, APBActivity screen 1), paid from the retailer's balance. */
@RunWith(RobolectricTestRunner::class)
class CashDepositJobTest {
    @Test
    fun depositorsOtpAndRetailersMpinPayTheCashIntoTheAccount() {
        StandInMerchant.signedInRetailer()
        // a deposit is taken only where the app knows the shop's location, up to the retailer's balance it holds
        Device.atShop()
        AppUtils2.savePreference("Retailer Balance", "500")
        val customer = StandInMerchant.newMobile()
        StandInMerchant.openAccount(customer)

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 1)).setup().get()
        activity.findViewById<EditText>(R.id.et_depositer_mobile_number).setText(customer)
        activity.findViewById<EditText>(R.id.et_depositor_amount).setText("200")
        activity.findViewById<EditText>(R.id.et_denomination_count).setText("0")
        activity.findViewById<View>(R.id.btn_card_deposit).performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("TransOTPDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("TransOTPDialog") as EnterOtpDialog
        val view = dialog.requireView()
        view.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_otp).editText!!.setText(StandInMerchant.sentOtp(customer))
        view.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_mpin).editText!!.setText("2580")
        view.findViewById<View>(R.id.btn_dialog_trans_ok).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        assertEquals("300.00", StandInMerchant.retailerBalance())
    }
}
