package app.ui3

import android.content.Intent
import android.view.View
import android.widget.Button
import app.bill.fields.UtilityFieldsFragment
import app.bill.fields.UtilitySummaryFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.post
import testing.StandInMerchant.retailerBalance
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** Job 80: utility bill payment (home key UP, APBActivity screen 25): an electricity bill fetched by state, biller and consumer number. */
@RunWith(RobolectricTestRunner::class)
class UtilityBillJobTest {

    @Test
    fun electricityBillIsFetchedForPayment() {
        signedInRetailer()
        Device.atShop()
        // the retailer's balance as the app holds it (the first commit stores none; README "What stops the rest")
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
        val summary = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!
        assertEquals("345.50", summary.requireArguments().getParcelable<UtilityBlock>("utilityblock")!!.dueAmount)
        val pay = summary.requireView().findViewById<Button>(R.id.btn_utility_summary_pay)
        assertTrue(pay.isShown)
        assertEquals("Pay bill", pay.text.toString())
    }
}
