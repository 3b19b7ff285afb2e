package app.insurance

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.otp3.OtpVerificationDialog
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** Job 86: a retailer enrols a bank customer in PMJJBY life insurance (home key DALNOVAN, APBActivity screen 112). */
@RunWith(RobolectricTestRunner::class)
class PmjjbyEnrolmentJobTest {
    @Test
    fun customerConfirmedByOtpReachesTheNomineeStep() {
        // Android fires a spinner's listener only when its selection changes, which the nominee step's spinners rely on
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            val screen = customerConfirmedByOtp(112, "Sita Devi", "4 Temple Street")
            val activity = screen.get()
            val container = activity.supportFragmentManager.fragments.filterIsInstance<DalnovanContainerFragment>().single()
            waitFor { container.childFragmentManager.fragments.any { it is NomineeDetailsFragment } }
            val nominee = container.childFragmentManager.fragments.filterIsInstance<NomineeDetailsFragment>().single()
            assertEquals("Sita Devi", nominee.requireView().findViewById<TextView>(R.id.tvFName).text.toString())
            // its screens leave the app's event bus, on which other tests' answers travel
            screen.pause().stop().destroy()
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }
}

/**
 * A signed-in retailer's enrolment screen (PMJJBY 112, APY 113) after its shared consent step: a bank customer of that
 * name and address confirmed by the OTP sent to them.
 */
internal fun customerConfirmedByOtp(screen: Int, name: String, address: String): ActivityController<APBActivity> {
    StandInMerchant.signedInRetailer()
    val customer = StandInMerchant.newMobile()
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
