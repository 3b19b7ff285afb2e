package com.zalmevex.apblib.apy.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.insurance.customerConfirmedByOtp
import app.insurance.step
import app.pension.ui.ApyPensionInfoFragment
import app.pension.ui.ApyProfileFragment
import app.pension.ui.ApyUserDetailFragment
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.dalnovan.dialog.DialogDalnovanMpin
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.RdService
import testing.StandInMerchant
import testing.StandInMerchant.waitFor
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * A retailer enrols a bank customer in Atal Pension Yojana (home key APY, APBActivity screen 113): the
 * customer's details and profile, the pension chosen, and the first contribution paid on the customer's fingerprint
 * and the retailer's MPIN.
 */
@RunWith(RobolectricTestRunner::class)
class AtalPensionJobTest {

    /** A customer of 30 confirmed by OTP, their details, profile and pension (2000 a month) given: the payment step. */
    private fun atThePayment(customer: String, paymentHub: Boolean = true): Triple<FragmentActivity, ApyFragmentContainer, ApyPaymentFragment> {
        val born = LocalDate.now().minusYears(30).minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        StandInMerchant.post("standin/kyc", """{"mobile":"$customer","dob":"$born","gender":"M"}""")
        RdService.attach()
        val screen = customerConfirmedByOtp(113, "Ravi Kumar", "12 Market Road", customer)
        val activity = screen.get()
        if (!paymentHub) // the bank takes the retailer off the payment hub
            StandInMerchant.post("standin/payment-hub", """{"mobile":"${AppUtils2.getPreference("mobileNo", "")}","on":"false"}""")
        val container = activity.supportFragmentManager.fragments.filterIsInstance<ApyFragmentContainer>().single()
        val main = shadowOf(Looper.getMainLooper())

        val details = step<ApyUserDetailFragment>(container).requireView()
        assertEquals("Ravi Kumar", details.findViewById<EditText>(R.id.et_customer_name).text.toString())
        details.findViewById<CheckBox>(R.id.cbConsent).isChecked = true
        details.findViewById<View>(R.id.btnSubmit).performClick()

        val profile = step<ApyProfileFragment>(container).requireView()
        assertEquals("9$customer", profile.findViewById<TextView>(R.id.tv_account_no).text.toString())
        assertEquals("30 Years", profile.findViewById<TextView>(R.id.tv_customer_age).text.toString())
        profile.findViewById<Spinner>(R.id.sp_marital_status).setSelection(1) // SINGLE
        profile.findViewById<Spinner>(R.id.sp_nominee_relation).setSelection(5) // BROTHER
        main.idle() // the spinners tell the screen their picks as it lays out; a relation picked clears the name
        profile.findViewById<EditText>(R.id.et_nominee_name).setText("Suresh Kumar")
        profile.findViewById<View>(R.id.et_nominee_dob).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1994, 2, 8) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.idle() // the dialog hands its buttons' clicks on through its handler
        profile.findViewById<RadioButton>(R.id.rb_other_social_scheme_no).isChecked = true
        profile.findViewById<RadioButton>(R.id.rb_income_tax_no).isChecked = true
        profile.findViewById<View>(R.id.btnSubmit).performClick()

        val pension = step<ApyPensionInfoFragment>(container).requireView()
        pension.findViewById<Spinner>(R.id.sp_pension_amount).setSelection(1) // 2000 a month
        main.idle()
        assertEquals("₹242", pension.findViewById<TextView>(R.id.tv_contribution_amount).text.toString())
        pension.findViewById<View>(R.id.btnSubmit).performClick()
        return Triple(activity, container, step<ApyPaymentFragment>(container))
    }

    /** The contribution paid on the customer's fingerprint and the retailer's MPIN: the result screen, once it shows the payment. */
    private fun paid(activity: FragmentActivity, container: ApyFragmentContainer, payment: ApyPaymentFragment): View {
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        waitFor { payment.requireView().findViewById<View?>(R.id.checkbox_finger_declaration) != null }
        payment.requireView().findViewById<CheckBox>(R.id.cb_term_cond_consent).isChecked = true
        payment.requireView().findViewById<CheckBox>(R.id.checkbox_finger_declaration).isChecked = true
        // the retailer home sets the device controller up with its screen as it starts (MitraHomeHostFragment)
        BiometricDeviceController.getInstance().initWithFragmentActivity(activity, BuildType.PROD, "")
        payment.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        RdService.capture(Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get())
        main.idleFor(Duration.ofMillis(500)) // the MPIN dialog opens half a second after the capture
        val mpin = payment.childFragmentManager.findFragmentByTag("PaymentMPIN") as DialogDalnovanMpin
        mpin.requireView().findViewById<TextInputLayout>(R.id.input_layout_dialog_onboardmpin).editText!!.setText("2580")
        mpin.requireView().findViewById<View>(R.id.btn_dialog_onboardmpin_submit).performClick()

        val result = step<ApyFundTransferResult>(container).requireView()
        waitFor {
            main.idleFor(Duration.ofSeconds(2)) // the payment's fulfilment is asked after two seconds
            result.findViewById<View>(R.id.rl_payment_success_container).isShown
        }
        return result
    }

    @Test
    fun subscriberEnrolledWithTheFirstContributionPaid() {
        val customer = StandInMerchant.newMobile()
        val result = atThePayment(customer).run { paid(first, second, third) }
        val enrolment = StandInMerchant.post("standin/apy", """{"mobile":"$customer"}""").getJSONArray("data").getJSONObject(0)
        assertEquals("242.0", result.findViewById<TextView>(R.id.tv_payment_amount).text.toString())
        assertEquals(enrolment.getString("prId"), result.findViewById<TextView>(R.id.tv_transaction_id).text.toString())
        assertEquals("Suresh Kumar", enrolment.getString("nomineeName"))
        assertEquals("2000", enrolment.getString("pension"))
    }

    @Test
    fun withoutThePaymentHubTheContributionIsPaidOnItsPaymentRequest() {
        val customer = StandInMerchant.newMobile()
        val result = atThePayment(customer, paymentHub = false).run { paid(first, second, third) }
        val enrolment = StandInMerchant.post("standin/apy", """{"mobile":"$customer"}""").getJSONArray("data").getJSONObject(0)
        assertEquals("242", result.findViewById<TextView>(R.id.tv_payment_amount).text.toString())
        assertEquals(enrolment.getString("prId"), result.findViewById<TextView>(R.id.tv_transaction_id).text.toString())
    }
}
