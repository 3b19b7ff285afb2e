package app.synovo

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.OtpMpinDialog
import app.form.TextInputViewHolder
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.view.DropdownView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.Screen
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** A retailer asks a direct debit (e-mandate) on a bank customer's account (home key CDD, APBActivity screen 35) and views it. */
@RunWith(RobolectricTestRunner::class)
class DirectDebitJobTest {
    private fun directDebit() = Robolectric.buildActivity(APBActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 35)).setup()

    /** The form's rows, laid out: the text inputs by the key they are posted under, and the submit button. */
    private fun form(list: RecyclerView): Pair<Map<String, TextInputViewHolder>, View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
        return rows.filterIsInstance<TextInputViewHolder>().associateBy { it.field.postKey } to
            rows.last().itemView.findViewById(R.id.item_form_post_button_button_submit)
    }

    /** A mandate asked for customer on a new direct debit screen, up to the summary's confirmation. */
    private fun ask(customer: String, mobile: String = customer): ActivityController<APBActivity> {
        val asking = directDebit()
        asking.get().findViewById<View>(R.id.newMandate).performClick()
        waitFor { (asking.get().findViewById<RecyclerView>(R.id.debit_mandate_recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        val (inputs, submit) = form(asking.get().findViewById(R.id.debit_mandate_recycler_view))
        inputs.getValue("mobile").editText.setText(mobile)
        inputs.getValue("billerName").editText.setText("Asha Stores")
        inputs.getValue("amount").editText.setText("1500")
        inputs.getValue("purpose").editText.setText("Monthly rent")
        submit.performClick()
        return asking
    }

    private fun confirm(asking: ActivityController<APBActivity>) {
        waitFor { asking.get().supportFragmentManager.findFragmentByTag("Summary") != null }
        val summary = asking.get().supportFragmentManager.findFragmentByTag("Summary") as SynoVoSummaryFragment
        summary.requireView().findViewById<View>(R.id.btn_summary_confirm_apb).performClick()
    }

    /** The OTP dialog that the screen opens once the stand-in has sent the customer's OTP, filled in and verified. */
    private fun verify(screen: androidx.fragment.app.FragmentActivity, otp: () -> String, mpin: String?): View {
        waitFor { screen.supportFragmentManager.findFragmentByTag("SynoVoOTPDialog") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("SynoVoOTPDialog") as OtpMpinDialog
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.etOTP).setText(otp())
        mpin?.let { view.findViewById<EditText>(R.id.etMpin).setText(it) }
        view.findViewById<View>(R.id.btnVerify).performClick()
        // the progress that the screen shows until the server answers
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        return view
    }

    @Test
    fun mandateAskedByTheCustomersOtpIsListedForTheCustomer() {
        StandInMerchant.signedInRetailer()
        val customer = StandInMerchant.newMobile()
        StandInMerchant.openAccount(customer)

        val asking = ask(customer)
        confirm(asking)
        verify(asking.get(), { StandInMerchant.sentOtp(customer) }, "2580")
        asking.pause().stop().destroy()

        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            val viewing = directDebit()
            viewing.get().findViewById<View>(R.id.viewMandate).performClick()
            // the billers are the stand-in's merchants, the placeholder first where there are several
            waitFor { (viewing.get().findViewById<DropdownView>(R.id.spinCompany)?.spinner?.adapter?.count ?: 0) > 0 }
            val companies = viewing.get().findViewById<DropdownView>(R.id.spinCompany).spinner
            companies.setSelection(companies.adapter.count - 1)
            viewing.get().findViewById<EditText>(R.id.etAccountNo).setText(customer)
            viewing.get().findViewById<View>(R.id.btnSubmit).performClick()
            verify(viewing.get(), { StandInMerchant.sentOtp(customer) }, null)

            val row = Screen.rowsWhen(viewing.get().findViewById(R.id.rvMandates)) { it.isNotEmpty() }.single()
            assertTrue(row, "amount: 1500" in row && "purpose: Monthly rent" in row)
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun shortNumberIsMarkedOnTheFormAndAWrongOtpInTheDialog() {
        StandInMerchant.signedInRetailer()
        val customer = StandInMerchant.newMobile()
        StandInMerchant.openAccount(customer)

        val asking = ask(customer, customer.dropLast(1))
        val list = asking.get().findViewById<RecyclerView>(R.id.debit_mandate_recycler_view)
        waitFor { form(list).first.getValue("mobile").inputLayout.error != null }
        assertEquals("Customer Mobile Number should be 10 characters",
            form(list).first.getValue("mobile").inputLayout.error.toString())
        assertNull(asking.get().supportFragmentManager.findFragmentByTag("Summary"))

        val (inputs, submit) = form(list)
        inputs.getValue("mobile").editText.setText(customer)
        submit.performClick()
        confirm(asking)
        val dialog = verify(asking.get(), { if (StandInMerchant.sentOtp(customer) == "000000") "111111" else "000000" }, "2580")
        assertEquals("Incorrect or expired OTP", dialog.findViewById<TextView>(R.id.tvErrorMessage).text.toString())
    }
}
