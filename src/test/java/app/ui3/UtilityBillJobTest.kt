package app.ui3

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.bill.fields.UtilityFieldsFragment
import app.bill.fields.UtilityResultFragment
import app.bill.fields.UtilitySummaryFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.post
import testing.StandInMerchant.retailerBalance
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/**
 * Utility bill payment (home key UP, APBActivity screen 25): an electricity bill fetched by state, biller and
 * consumer number, paid from the retailer's balance with the convenience fee, against the mPIN.
 */
@RunWith(RobolectricTestRunner::class)
class UtilityBillJobTest {

    @Test
    fun electricityBillIsPaidFromTheRetailersBalance() {
        signedInRetailer()
        Device.atShop()
        // the retailer's balance as the app holds it (the first commit stores none; README "Jobs without a test yet")
        AppUtils2.savePreference("Retailer Balance", retailerBalance())
        val app = RuntimeEnvironment.getApplication()
        post("standin/bills", """{"biller":"BSESR0000DEL01","reference1":"123456789","amount":"345.50"}""")

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(app, APBActivity::class.java).putExtra("whichFragmentToLoad", 25)).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as UtilitiesHomeFragment
        val electricity = home.childFragmentManager.fragments.filterIsInstance<UtilityFieldsFragment>().single()
        waitFor { electricity.stateList?.size == 2 }
        electricity.stateSpinner.setSelection(1, false) // the first state, under the hint row
        waitFor { electricity.selectedStateIndex == 0 }
        electricity.billerSpinner.setSelection(0, false)
        waitFor { electricity.selectedBillerIndex == 0 }
        electricity.rootView.findViewById<TextInputLayout>(R.id.input_layout_utility_ref1).editText!!.setText("123456789")
        electricity.numberLayout.editText!!.setText(newMobile())
        electricity.rootView.findViewById<View>(R.id.btn_utility_fields_fetch_bill).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is UtilitySummaryFragment }
        val summary = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as UtilitySummaryFragment
        assertEquals("345.50", summary.utilityBlock.dueAmount)
        // the part-payable amount starts at the due amount, the cursor after it
        assertEquals(6, summary.amountLayout.editText!!.selectionStart)
        val view = summary.requireView()
        val pay = view.findViewById<Button>(R.id.btn_utility_summary_pay)
        val fee = view.findViewById<TextView>(R.id.tv_biller_ccf_value)
        assertEquals("₹3.46", fee.text.toString())
        // the decimal point missed: the fee of 3455.00 is fetched, and the total is past the balance
        summary.amountLayout.editText!!.setText("3455")
        assertEquals("Fetch Fees", pay.text.toString())
        pay.performClick()
        waitFor { fee.text.toString() == "₹34.55" }
        assertFalse(pay.isShown)
        assertTrue(view.findViewById<View>(R.id.tv_biller_summary_error).isShown)

        summary.amountLayout.editText!!.setText("345.50")
        assertTrue(pay.isShown)
        assertEquals("₹ 348.96", view.findViewById<TextView>(R.id.tv_biller_total_amount).text.toString())
        pay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mpin = activity.supportFragmentManager.findFragmentByTag("DialogMpin") as DialogFragment
        mpin.requireView().findViewById<TextInputLayout>(R.id.input_layout_dialog_mpin).editText!!.setText("2580")
        mpin.requireView().findViewById<View>(R.id.btn_dialog_mpin_proceed).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is UtilityResultFragment }
        val result = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
        assertEquals("Payment successful", result.findViewById<TextView>(R.id.tv_frag_utility_result_status).text.toString())
        assertTrue(result.findViewById<TextView>(R.id.tv_result_biller_txn).text.matches(Regex("[0-9A-F]{12}")))
        assertEquals("151.04", retailerBalance())
    }

    @Test
    fun theBillerOfANewlyChosenStateIsTheOneFetched() {
        signedInRetailer()
        Device.atShop()
        val activity = Robolectric.buildActivity(APBActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            APBActivity::class.java).putExtra("whichFragmentToLoad", 25)).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as UtilitiesHomeFragment
        val electricity = home.childFragmentManager.fragments.filterIsInstance<UtilityFieldsFragment>().single()
        waitFor { electricity.stateList?.size == 2 }
        electricity.stateSpinner.setSelection(1, false) // Delhi and its biller first
        electricity.billerSpinner.setSelection(0, false)
        waitFor { electricity.selectedBillerIndex == 0 }
        // then the retailer changes the state to Maharashtra and takes its biller
        electricity.stateSpinner.setSelection(2, false)
        waitFor { electricity.selectedStateIndex == 1 }
        electricity.billerSpinner.setSelection(0, false)
        waitFor { electricity.selectedBillerIndex == 0 }
        assertEquals("MAHA00000MAH01", electricity.bill!!.billerCode)
    }
}
