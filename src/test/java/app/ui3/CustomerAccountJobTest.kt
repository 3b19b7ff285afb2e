package app.ui3

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.activity.CustomerActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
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
 * Job 66: customer account management (home key CAM, APBActivity 17): the retailer resets a bank customer's mPIN with
 * the customer's fingerprint, and the bank sends the customer a new mPIN.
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

        val services = Robolectric.buildActivity(CustomerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the retailer home sets the device controller up with its screen as it starts (HomeFragment2)
        BiometricDeviceController.getInstance().initWithFragmentActivity(services, BuildType.PROD, "")
        val scan = services.supportFragmentManager.findFragmentById(R.id.frag_container) as FingerVerificationFragment
        scan.rootView.findViewById<CheckBox>(R.id.checkbox_finger_declaration).isChecked = true
        scan.rootView.findViewById<View>(R.id.imgView_finger_print).performClick()
        StandInMerchant.waitFor { shadowOf(services).peekNextStartedActivity() != null }
        RdService.capture(Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(services).nextStartedActivity).setup().get())

        StandInMerchant.waitFor { services.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        val result = services.supportFragmentManager.findFragmentById(R.id.frag_container)!!
        assertEquals(0, result.requireArguments().getInt("code"))
        assertTrue(StandInMerchant.sentOtp(customer).matches(Regex("\\d{4}")))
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
