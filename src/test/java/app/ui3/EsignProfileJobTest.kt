package app.ui3

import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.dto.EsignBlock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Device
import testing.StandInMerchant

/** Job 92: the retailer updates a customer's profile (home key UCP, APBActivity 21): the customer's OTP opens the profile to update. */
@RunWith(RobolectricTestRunner::class)
class EsignProfileJobTest {

    @Test
    fun theCustomersOtpOpensTheProfileUpdate() {
        val customer = StandInMerchant.newMobile()
        StandInMerchant.openAccount(customer)
        StandInMerchant.signedInRetailer()
        // the device has a location fix, which the screen requires
        Device.atShop()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 21)).setup().get()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as EsignFragment
        screen.mobileInput.editText!!.setText(customer)
        screen.rootView.findViewById<View>(R.id.btn_esign_proceed).performClick()
        StandInMerchant.waitFor { screen.otpDialog?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextInputLayout>(R.id.input_layout_esign_otp).editText!!.setText(StandInMerchant.sentOtp(customer))
        dialog.findViewById<View>(R.id.btVerify).performClick()

        StandInMerchant.waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is UpdateProfileFragment }
        val update = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as UpdateProfileFragment
        val block = update.requireArguments().getParcelable<EsignBlock>("esignblock")!!
        assertEquals(customer, block.custMsisdn)
        assertEquals("Asha", block.custFname)
    }
}
