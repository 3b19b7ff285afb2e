package app.sendmoney

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.beneficiary2.SendMoneyMultipleFragment
import com.google.gson.Gson
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.util.AppUtils2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.Screen
import testing.StandInMerchant

/** The retailer's money transfer (home key SM, APBActivity 23) checks the customer's number with the bank. */
@RunWith(RobolectricTestRunner::class)
class SendMoneyCustomerJobTest {
    private lateinit var activity: APBActivity

    @Before
    fun start() {
        StandInMerchant.signedInRetailer()
        // the device has a location fix, which the transfer screens require
        Device.atShop()
        activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 23)).setup().get()
    }

    /** Enters the customer's number and submits it; the screen that follows, once shown. */
    private fun submit(mobile: String, done: () -> Boolean = { shown() !is SendMoneyHomeFragment }): Fragment? {
        val home = shown() as SendMoneyHomeFragment
        home.rootView.findViewById<TextInputLayout>(R.id.input_layout_sendmoney_home_mobile).editText!!.setText(mobile)
        home.rootView.findViewById<Button>(R.id.btn_sendmoney_home_submit).performClick()
        StandInMerchant.waitFor(done)
        return shown()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.frag_container)

    @Test
    fun unknownCustomerIsAskedToRegister() {
        val next = submit("9" + (100000000 + System.nanoTime() % 899999999))
        assertTrue(next is CustomerRegistrationFragment)
        // the new customer's name can be typed
        assertTrue((next as CustomerRegistrationFragment).firstNameLayout.isEnabled)
    }

    /** The new customer's PIN code typed in full, the bank's lookup of it shows its city and state. */
    @Test
    fun newCustomersPinCodeShowsItsCityAndState() {
        val form = submit("9" + (100000000 + System.nanoTime() % 899999999)) as CustomerRegistrationFragment
        form.pinCodeLayout.editText!!.setText("560001")
        StandInMerchant.waitFor { form.cityLayout.visibility == View.VISIBLE }
        assertEquals("Bengaluru", form.cityEditText.text.toString())
        assertEquals("Karnataka", form.stateEditText.text.toString())
    }

    /** A customer whom the bank knows, with one beneficiary; the list screen, once the number is submitted. */
    private fun beneficiariesOfRegisteredCustomer(mobile: String): Fragment? {
        StandInMerchant.post("standin/dmt-customers", """{"mobile":"$mobile","name":"Asha Devi","beneName":"Ravi Kumar",
            "beneAccount":"123456789012","beneIfscCode":"SBIN0000691","beneBankName":"STATE BANK OF INDIA"}""")
        // Android fires a spinner's listener only when its selection changes, which the list's limit spinner relies on
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            return submit(mobile)
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun registeredCustomerGoesToTheirBeneficiaries() {
        assertTrue(beneficiariesOfRegisteredCustomer(StandInMerchant.newMobile()) is BeneficiaryListFragment)
    }

    /** Sending money's first step: the beneficiary picked, its branch is checked for IMPS (the reply is read by nothing; README). */
    @Test
    fun pickedBeneficiarysBranchIsCheckedForImps() {
        val mobile = StandInMerchant.newMobile()
        val list = beneficiariesOfRegisteredCustomer(mobile) as BeneficiaryListFragment
        StandInMerchant.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame, which lays the list out
            list.favRecycler.findViewHolderForAdapterPosition(0) != null
        }
        list.favRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StandInMerchant.waitFor { activity.supportFragmentManager.findFragmentByTag("ErrDialog") != null }
        val customer = StandInMerchant.post("standin/dmt-customers", """{"mobile":"$mobile"}""").getJSONObject("data")
        assertEquals("[\"SBIN0000691\"]", customer.getJSONArray("impsChecks").toString())
    }

    /**
     * A transfer for customer in two parts, the retailer's MPIN verified, on the screen that VerifyResultHandler opens for
     * it; the first part's OTP isn't sent (the stand-in sends none for it) and its error is closed, then the part is
     * sent. The rows on screen once the first part's row reads done (Success: or Failed:).
     */
    private fun sendFirstOfTwoParts(customer: String, done: String): List<String> {
        val block = Gson().fromJson("""{"customerId":"$customer","amount":"7000","beneficiary":{"beneficiaryName":"Ravi Kumar",
            "accountNumber":"123456789012","bankName":"STATE BANK OF INDIA","ifscCode":"SBIN0000691"},
            "txns":[{"txnAmount":"5000","txnCharge":"50"},{"txnAmount":"2000","txnCharge":"20"}]}""", SendMoneyBlock::class.java)
        val screen = SendMoneyMultipleFragment().apply {
            arguments = Bundle().apply {
                putParcelable("sendMoneyBlock", block)
                putString("retailer_mpin", "2580")
                putString("sendMoneyCustomerID", customer)
                putString("mPin_token", "")
            }
        }
        activity.supportFragmentManager.beginTransaction().replace(R.id.frag_container, screen, "SendMoneyMultiple").commit()
        val otpError = { activity.supportFragmentManager.findFragmentByTag("TransOTPGenerate") as DialogFragment? }
        StandInMerchant.waitFor { otpError() != null }
        otpError()!!.requireView().findViewById<Button>(R.id.btnFirst).performClick()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.transaction_rv)
        StandInMerchant.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.send_otp_bttn).performClick()
        return Screen.rowsWhen(list) { it.isNotEmpty() && done in it[0] }
    }

    @Test
    fun multipleTransfersSentPartIsShownDone() {
        val mobile = StandInMerchant.newMobile()
        StandInMerchant.post("standin/dmt-customers", """{"mobile":"$mobile","name":"Asha Devi"}""")
        val rows = sendFirstOfTwoParts(mobile, "Success:")
        // the first part reads done, and its Send OTP button is gone
        assertTrue(rows.toString(), "Send OTP" !in rows[0])
    }

    @Test
    fun multipleTransfersRefusedPartReadsFailed() {
        // a number that the bank doesn't know: the part is refused
        val rows = sendFirstOfTwoParts(StandInMerchant.newMobile(), "Failed:")
        assertTrue(rows.toString(), "Send OTP" !in rows[0])
    }

    @Test
    fun retailersOwnNumberIsRefused() {
        val own = AppUtils2.getPreference("mobileNo", "")
        val next = submit(own) { activity.supportFragmentManager.findFragmentByTag("ErrDialog") != null }
        assertTrue(next is SendMoneyHomeFragment)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ErrDialog") != null)
    }
}
