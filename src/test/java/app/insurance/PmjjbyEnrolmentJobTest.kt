package app.insurance

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.otp3.OtpVerificationDialog
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.dalnovan.fragment.FragmentPaymentContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/**
 * A retailer enrols a bank customer in PMJJBY life insurance (home key DALNOVAN, APBActivity screen 112), up to
 * the payment step: its fingerprint step stops there (README, "Jobs without a test yet").
 */
@RunWith(RobolectricTestRunner::class)
class PmjjbyEnrolmentJobTest {
    @Test
    fun nomineeAndConsentsConfirmedByOtpReachThePayment() {
        // Android fires a spinner's listener only when its selection changes, which the nominee step's spinners rely on
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            val customer = StandInMerchant.newMobile()
            val screen = customerConfirmedByOtp(112, "Sita Devi", "4 Temple Street", customer)
            val container = screen.get().supportFragmentManager.fragments.filterIsInstance<DalnovanContainerFragment>().single()
            val nominee = step<NomineeDetailsFragment>(container).requireView()
            assertEquals("Sita Devi", nominee.findViewById<TextView>(R.id.tvFName).text.toString())
            nominee.findViewById<EditText>(R.id.etNomineeName).setText("Ramesh Kumar")
            nominee.findViewById<View>(R.id.etNomineeDob).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(1980, 4, 12)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle() // the dialog hands its buttons' clicks on through its handler
            nominee.findViewById<Spinner>(R.id.spNomineeRelationship).setSelection(1) // Spouse, under the hint row
            nominee.findViewById<View>(R.id.tvNomEditAddress).performClick()
            nominee.findViewById<EditText>(R.id.etNomineeAddress).setText("9 Lake View")
            nominee.findViewById<EditText>(R.id.etNomineePin).setText("560001")
            nominee.findViewById<EditText>(R.id.etNomineeCity).setText("Bengaluru")
            nominee.findViewById<EditText>(R.id.etNomineeState).setText("Karnataka")
            nominee.findViewById<View>(R.id.btnSubmit).performClick()

            val summary = step<SummaryAuthenticationFragment>(container).requireView()
            assertEquals("Ramesh Kumar", summary.findViewById<TextView>(R.id.tvNomineeName).text.toString())
            assertEquals("12/05/1980", summary.findViewById<TextView>(R.id.tvNomineeDob).text.toString())
            assertEquals("₹436", summary.findViewById<TextView>(R.id.tvPremiumAmount).text.toString())
            for (consent in listOf(R.id.cbPaymentConsent, R.id.cbTermCondConsent, R.id.cbBiometricConsent))
                summary.findViewById<CheckBox>(consent).isChecked = true
            summary.findViewById<View>(R.id.btnProceed).performClick()
            waitFor { otpDialog(screen.get(), "RPMJJBY") != null }
            val dialog = otpDialog(screen.get(), "RPMJJBY")!!
            dialog.otpLayout.editText!!.setText(StandInMerchant.sentOtp(customer))
            dialog.dialogView.findViewById<View>(R.id.btn_dialog_ok).performClick()

            step<FragmentPaymentContainer>(container)
            val enrolment = StandInMerchant.post("standin/pmjjby", """{"mobile":"$customer"}""").getJSONArray("data").getJSONObject(0)
            assertEquals("Ramesh Kumar", enrolment.getJSONObject("nominee").getString("nomineeName"))
            assertEquals("1980-05-12", enrolment.getJSONObject("nominee").getString("nomineedateOfBirth"))
            assertEquals(listOf("SI_CONSENT", "TC_CONSENT", "AADHAAR_CONSENT"), enrolment.getJSONObject("consents").keys().asSequence().toList())
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    private fun otpDialog(activity: APBActivity, step: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<OtpVerificationDialog>().singleOrNull { it.fragmentToLoad == step && it.isAdded }
}

/**
 * A signed-in retailer's enrolment screen (PMJJBY 112, APY 113) after its shared consent step: a bank customer of that
 * name and address confirmed by the OTP sent to them.
 */
internal fun customerConfirmedByOtp(screen: Int, name: String, address: String, customer: String = StandInMerchant.newMobile()):
        ActivityController<APBActivity> {
    StandInMerchant.signedInRetailer()
    StandInMerchant.post("standin/accounts",
        """{"mobile":"$customer","name":"$name","shopName":"$address","mpin":"1234","balance":"900"}""")
    val controller = Robolectric.buildActivity(APBActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", screen)).setup()
    val activity = controller.get()
    activity.findViewById<EditText>(R.id.et_customer_mobile).setText(customer)
    activity.findViewById<CheckBox>(R.id.cbShareDetails).isChecked = true
    activity.findViewById<View>(R.id.tvGetCode).performClick()

    waitFor { activity.supportFragmentManager.findFragmentByTag("PMJJBYOTPDialog") != null }
    val dialog = activity.supportFragmentManager.findFragmentByTag("PMJJBYOTPDialog") as OtpVerificationDialog
    dialog.otpLayout.editText!!.setText(StandInMerchant.sentOtp(customer))
    dialog.dialogView.findViewById<View>(R.id.btn_dialog_ok).performClick()
    return controller
}

/** The enrolment's next step, once its container shows it. */
internal inline fun <reified T : Fragment> step(container: Fragment): T {
    waitFor { container.childFragmentManager.fragments.any { it is T && it.view != null } }
    return container.childFragmentManager.fragments.filterIsInstance<T>().single()
}
