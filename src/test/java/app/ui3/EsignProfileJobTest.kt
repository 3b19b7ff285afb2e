package app.ui3

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.viewpager.widget.ViewPager
import app.ui.CertificateFragment
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import com.google.android.material.textfield.TextInputLayout
import com.nsdl.egov.esignaar.NsdlEsignActivity
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Device
import testing.RdService
import testing.StandInMerchant

/**
 * The retailer's My Info (home key MI, APBActivity 18) mails its certificate; and the retailer updates a
 * customer's profile (home key UCP, APBActivity 21): the customer's OTP opens the profile, the parents' names and
 * marital status are saved, and the customer's fingerprint submits the update, which the bank holds for the customer's
 * e-sign of the updated form.
 */
@RunWith(RobolectricTestRunner::class)
class EsignProfileJobTest {

    @Test
    fun myInfoMailsTheCertificateAndTheFingerprintSubmitsTheCustomersProfileUpdate() {
        val customer = StandInMerchant.newMobile()
        StandInMerchant.openAccount(customer)
        val retailer = StandInMerchant.signedInRetailer()
        // the device has a location fix, which the screens require, and a fingerprint device
        Device.atShop()
        RdService.attach()

        val info = Robolectric.buildActivity(APBActivity::class.java, Intent().putExtra("whichFragmentToLoad", 18)).setup().get()
        info.findViewById<ViewPager>(R.id.view_pager_my_info).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val certificate = info.supportFragmentManager.findFragmentById(R.id.frag_container)!!.childFragmentManager
            .fragments.filterIsInstance<CertificateFragment>().single()
        certificate.emailLayout.editText!!.setText("asha@shop.example")
        certificate.submitButton.performClick()
        StandInMerchant.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your certificate has been sent to asha@shop.example", ShadowToast.getTextOfLatestToast())
        assertTrue(StandInMerchant.post("standin/mails", """{"mobile":"$retailer"}""").getJSONArray("data")
            .toString().contains("CERTIFICATE asha@shop.example"))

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
        val update = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
        update.findViewById<View>(R.id.rlOtherDetail).performClick()
        update.findViewById<EditText>(R.id.etFatherName).setText("Ramesh Kumar")
        update.findViewById<EditText>(R.id.etMotherName).setText("Sunita Devi")
        update.findViewById<Spinner>(R.id.spMaritalStatus).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        update.findViewById<View>(R.id.btOtherProceed).performClick()
        update.findViewById<View>(R.id.btSubmit).performClick()
        assertEquals(View.VISIBLE, update.findViewById<View>(R.id.llEsign).visibility)
        // the retailer home sets the device controller up with its screen as it starts (MitraHomeHostFragment)
        BiometricDeviceController.getInstance().initWithFragmentActivity(activity, BuildType.PROD, "")
        update.findViewById<CheckBox>(R.id.checkbox_esign_declaration).isChecked = true
        update.findViewById<View>(R.id.imgView_finger_print).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        RdService.capture(Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get())

        // the bank's answer opens the e-sign of the updated form (the scanner's request to the RD service comes first)
        lateinit var esign: Intent
        StandInMerchant.waitFor { generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == NsdlEsignActivity::class.java.name }?.also { esign = it } != null }
        assertTrue(esign.getStringExtra("msg")!!.contains("docInfo=\"CAF $customer\""))
        val held = StandInMerchant.post("standin/profileUpdates", """{"mobile":"$customer"}""").getJSONObject("data")
        assertEquals("Ramesh Kumar", held.getString("fatherName"))
        assertEquals("Sunita Devi", held.getString("motherMaidenName"))
    }
}
