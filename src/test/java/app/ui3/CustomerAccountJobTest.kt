package app.ui3

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.activity.CustomerActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import customer.CustomerSoaFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.RdService
import testing.StandInMerchant

/**
 * Customer account management (home key CAM, APBActivity 17): on the customer's fingerprint, the retailer resets a
 * bank customer's mPIN, and the bank sends the customer a new mPIN; or has the bank send the customer's account details,
 * or its statement.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerAccountJobTest {

    @Test
    fun aCustomersMpinResetSendsTheCustomerANewMpin() {
        StandInMerchant.signedInRetailer()
        val customer = StandInMerchant.newMobile().also { StandInMerchant.openAccount(it) }
        // the device has a location fix, which the customer services require, and a fingerprint device
        Device.atShop()
        val app = RuntimeEnvironment.getApplication()
        RdService.attach()

        val home = Robolectric.buildActivity(APBActivity::class.java,
            Intent(app, APBActivity::class.java).putExtra("whichFragmentToLoad", 17)).setup().get()
        val form = home.supportFragmentManager.findFragmentById(R.id.frag_container) as CustomerAccountFragment
        form.mobileLayout.editText!!.setText(customer)
        form.requireView().findViewById<View>(R.id.btn_customer_mpin_reset).performClick()

        val services = services(home)
        fingerprint(services)

        StandInMerchant.waitFor { services.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        val result = services.supportFragmentManager.findFragmentById(R.id.frag_container)!!
        assertEquals(0, result.requireArguments().getInt("code"))
        assertTrue(StandInMerchant.sentOtp(customer).matches(Regex("\\d{4}")))
    }

    /**
     * The details reach the customer by SMS, on screen no further (README "Jobs without a test yet"), and the
     * statement, asked on the customer's fingerprint, the stand-in and then the result screen.
     */
    @Test
    fun aCustomersAccountDetailsAreSentAndTheStatementAskedOnTheirFingerprint() {
        StandInMerchant.signedInRetailer()
        val customer = StandInMerchant.newMobile().also { StandInMerchant.openAccount(it) }
        Device.atShop()
        RdService.attach()
        val home = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 17)).setup().get()
        val form = home.supportFragmentManager.findFragmentById(R.id.frag_container) as CustomerAccountFragment
        form.mobileLayout.editText!!.setText(customer)

        form.requireView().findViewById<View>(R.id.btn_customer_details).performClick()
        val details = Robolectric.buildActivity(CustomerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        BiometricDeviceController.getInstance().initWithFragmentActivity(details.get(), BuildType.PROD, "")
        fingerprint(details.get())
        // the last SMS to the customer: the account's number, and its balance
        StandInMerchant.waitFor { runCatching { StandInMerchant.sentOtp(customer) == "9$customer" }.getOrDefault(false) }
        // the retailer goes back from the details' screen, whose scan would otherwise take the next scan's device event
        details.pause().stop().destroy()

        form.requireView().findViewById<View>(R.id.btn_customer_soa).performClick()
        val services = services(home)
        val soa = services.supportFragmentManager.findFragmentById(R.id.frag_container) as CustomerSoaFragment
        // last year's statement by mail, to an address mistyped
        soa.actionSpinner.setSelection(soa.actionSpinner.adapter.count - 2)
        shadowOf(Looper.getMainLooper()).idle()
        soa.emailLayout.editText!!.setText("asha@mail")
        soa.rootView.findViewById<View>(R.id.btn_customer_soa_proceed).performClick()
        assertEquals("enter valid email id", soa.emailLayout.error.toString())
        // the last five transactions, by SMS
        soa.actionSpinner.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        soa.rootView.findViewById<View>(R.id.btn_customer_soa_proceed).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(services.supportFragmentManager.findFragmentById(R.id.frag_container) is FingerVerificationFragment)
        // on the customer's fingerprint the statement is asked for, and the stand-in sends the customer the last five
        fingerprint(services)
        shadowOf(Looper.getMainLooper()).idle()
        val sms = File(System.getProperty("standin.dir", "target/server"), "sms.txt")
        StandInMerchant.waitFor { sms.readLines().last { it.startsWith("$customer ") }.endsWith(" STATEMENT") }
        // and the result screen tells the retailer that the statement was sent
        StandInMerchant.waitFor { services.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        assertEquals(0, services.supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireArguments().getInt("code"))
        // its only button, home, closes the customer's services
        services.supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
            .findViewById<View>(R.id.btn_result_miptx_success).performClick()
        assertTrue(services.isFinishing)
    }

    /** The service that the form's button opened, with the device controller set up on it as the retailer home does (MitraHomeHostFragment). */
    private fun services(home: APBActivity): CustomerActivity =
        Robolectric.buildActivity(CustomerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .also { BiometricDeviceController.getInstance().initWithFragmentActivity(it, BuildType.PROD, "") }

    /** The customer's fingerprint on the service's verification screen, captured by the RD service. */
    private fun fingerprint(services: CustomerActivity) {
        val scan = services.supportFragmentManager.findFragmentById(R.id.frag_container) as FingerVerificationFragment
        scan.rootView.findViewById<CheckBox>(R.id.checkbox_finger_declaration).isChecked = true
        scan.rootView.findViewById<View>(R.id.imgView_finger_print).performClick()
        StandInMerchant.waitFor { shadowOf(services).peekNextStartedActivity() != null }
        val scanner = Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(services).nextStartedActivity).setup().get()
        RdService.capture(scanner)
        shadowOf(scanner).nextStartedActivity // the RD service's capture, answered
    }

    @Test
    fun aCustomerNumberShorterThanTenDigitsIsRefused() {
        StandInMerchant.signedInRetailer()
        val home = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 17)).setup().get()
        val form = home.supportFragmentManager.findFragmentById(R.id.frag_container) as CustomerAccountFragment
        form.mobileLayout.editText!!.setText("98765")
        form.requireView().findViewById<View>(R.id.btn_customer_details).performClick()

        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals("enter 10 digit customer number", form.mobileLayout.error.toString())
    }
}
