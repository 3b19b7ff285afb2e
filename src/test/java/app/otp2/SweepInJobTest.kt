package app.otp2

import android.Manifest
import android.content.Intent
import android.os.Looper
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
import stubs.server.MerchantState

/** Job 69: sweep-in (home key SI, APBActivity screen 4) opens for a bank customer who gives the OTP sent to them. */
@RunWith(RobolectricTestRunner::class)
class SweepInJobTest {

    private fun await(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun number() = "93" + (10000000 + MerchantState.random.nextInt(89999999))

    private fun openForCustomer(customer: String): APBActivity {
        val retailer = number()
        MerchantState.register(retailer, "Gopal", "Gopal Traders", "9753", 100_00)
        MerchantState.register(customer, "Lata", "", "1111", 5000_00)
        val token = MerchantState.newToken()
        MerchantState.sessions[token] = retailer
        AppUtils2.saveToken(token)
        AppUtils2.putString("mobileNo", retailer)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppUtils2.putString("latitude", "12.97")
        AppUtils2.putString("longitude", "77.59")

        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 4))
            .setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_custNum).editText!!.setText(customer)
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        await("the OTP") { MerchantState.otps.values.any { it.mobile == customer && it.purpose == "SWEEP_IN" } }
        return activity
    }

    private fun proceedWith(activity: APBActivity, otp: String) {
        activity.findViewById<TextInputLayout>(R.id.input_layout_enter_otp).editText!!.setText(otp)
        activity.findViewById<View>(R.id.btn_proceed).performClick()
    }

    @Test
    fun customersOtpOpensTheSweepIn() {
        val customer = number()
        val activity = openForCustomer(customer)
        proceedWith(activity, MerchantState.otps.values.single { it.mobile == customer }.otp)

        await("the sweep-in screen") { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is SweepInFragment }
        val sweepIn = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!
        assertEquals(customer, sweepIn.requireArguments().getString("customerId"))
    }

    @Test
    fun wrongOtpKeepsTheRetailerOnTheOtpScreen() {
        val customer = number()
        val activity = openForCustomer(customer)
        val sent = MerchantState.otps.values.single { it.mobile == customer }.otp
        proceedWith(activity, if (sent == "000000") "111111" else "000000")

        await("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Incorrect OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frag_container) is OtpFragment)
    }
}
