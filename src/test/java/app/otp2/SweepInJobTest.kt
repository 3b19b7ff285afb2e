package app.otp2

import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.openAccount
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** Job 69: sweep-in (home key SI, APBActivity screen 4): the bank customer's OTP, checked, opens the customer's sweep-in. */
@RunWith(RobolectricTestRunner::class)
class SweepInJobTest {

    @Test
    fun customersOtpOpensTheSweepIn() {
        signedInRetailer()
        Device.atShop()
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
    }
}
