package app.otp2

import android.Manifest
import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.openAccount
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** Job 69: sweep-in (home key SI, APBActivity screen 4) opens for a bank customer who gives the OTP sent to them. */
@RunWith(RobolectricTestRunner::class)
class SweepInJobTest {

    private fun openForCustomer(customer: String): APBActivity {
        Device.passGates()
        signedInRetailer()
        openAccount(customer)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppUtils2.putString("latitude", "12.97")
        AppUtils2.putString("longitude", "77.59")

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 4))
            .setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_custNum).editText!!.setText(customer)
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        waitFor { runCatching { sentOtp(customer) }.isSuccess }
        return activity
    }

    private fun proceedWith(activity: APBActivity, otp: String) {
        activity.findViewById<TextInputLayout>(R.id.input_layout_enter_otp).editText!!.setText(otp)
        activity.findViewById<View>(R.id.btn_proceed).performClick()
    }

    @Test
    fun customersOtpOpensTheSweepIn() {
        val customer = newMobile()
        val activity = openForCustomer(customer)
        proceedWith(activity, sentOtp(customer))

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is SweepInFragment }
        val sweepIn = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!
        assertEquals(customer, sweepIn.requireArguments().getString("customerId"))
    }

    @Test
    fun wrongOtpKeepsTheRetailerOnTheOtpScreen() {
        val customer = newMobile()
        val activity = openForCustomer(customer)
        proceedWith(activity, if (sentOtp(customer) == "000000") "111111" else "000000")

        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Incorrect OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frag_container) is OtpFragment)
    }
}
