package app.otp2

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import app.ui3.FingerprintGenericFragment
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.RdService
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.openAccount
import testing.StandInMerchant.retailerBalance
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/**
 * Sweep-in (home key SI, APBActivity screen 4): the bank customer's OTP, checked, opens the customer's sweep-in,
 * where an amount and the customer's fingerprint withdraw it from the customer's account to the retailer's.
 */
@RunWith(RobolectricTestRunner::class)
class SweepInJobTest {

    @Test
    fun customersOtpAndFingerprintSweepInTheAmount() {
        signedInRetailer()
        Device.atShop()
        RdService.attach()
        val app = RuntimeEnvironment.getApplication()
        val customer = newMobile()
        openAccount(customer)

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(app, APBActivity::class.java).putExtra("whichFragmentToLoad", 4)).setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_custNum).editText!!.setText(customer)
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        val otp = activity.findViewById<TextInputLayout>(R.id.input_layout_enter_otp).editText!!
        waitFor { otp.isEnabled }
        otp.setText(sentOtp(customer))
        activity.findViewById<View>(R.id.btn_proceed).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is SweepInFragment }
        activity.findViewById<SecureInputView>(R.id.et_withdrawal_amount).setText("200")
        activity.findViewById<View>(R.id.btn_card_withdrawal).performClick()
        // the retailer home sets the device controller up with its screen as it starts (MitraHomeHostFragment)
        BiometricDeviceController.getInstance().initWithFragmentActivity(activity, BuildType.PROD, "")
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is FingerprintGenericFragment }
        val scan = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
        scan.findViewById<CheckBox>(R.id.checkbox_finger_declaration).isChecked = true
        scan.findViewById<View>(R.id.imgView_finger_print).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        RdService.capture(Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get())

        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Sweep-in successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertEquals("700.00", retailerBalance())
    }
}
