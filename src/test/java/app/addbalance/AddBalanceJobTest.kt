package app.addbalance

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Device
import testing.StandInMerchant.post
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** A retailer asks its distributor for balance (home key AB, APBActivity screen 48). */
@RunWith(RobolectricTestRunner::class)
class AddBalanceJobTest {
    private lateinit var mobile: String

    @Before
    fun signIn() {
        Device.passGates()
        mobile = signedInRetailer()
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private fun open(): APBActivity = Robolectric.buildActivity(APBActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 48))
        .setup().get()

    private fun submit(activity: APBActivity) {
        activity.findViewById<View>(R.id.btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun requestForBalanceReachesTheDistributor() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_amount).setText("500")
        submit(activity)
        activity.findViewById<RadioButton>(R.id.rb_req_dist).isChecked = true
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val mpin = activity.findViewById<TextInputLayout>(R.id.input_layout_mpin)
        assertEquals(View.VISIBLE, mpin.visibility)
        mpin.editText!!.setText("2580")
        submit(activity)

        waitFor { ShadowDialog.getLatestDialog()?.let { shows(it.window!!.decorView, activity.getString(R.string.request_sent_text)) } == true }
        val requests = post("standin/topup-requests", """{"mobile":"$mobile"}""").getJSONArray("data")
        assertEquals(1, requests.length())
        assertEquals("500.00", requests.getJSONObject(0).getString("amount"))
    }

    /** Proceed with no mode picked is refused; by UPI, the top-up is requested for the amount (the reply is read by nothing: README). */
    @Test
    fun topUpByUpiIsRequested() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_amount).setText("500")
        submit(activity)
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        assertEquals(activity.getString(R.string.msg_select_mode), ShadowToast.getTextOfLatestToast())

        activity.findViewById<RadioButton>(R.id.rb_add_bal_upi).isChecked = true
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        waitFor { post("standin/upi-topup-requests", """{"mobile":"$mobile"}""").getJSONArray("data").length() == 1 }
        val request = post("standin/upi-topup-requests", """{"mobile":"$mobile"}""").getJSONArray("data").getJSONObject(0)
        assertEquals("500.00", request.getString("amount"))
    }

    @Test
    fun amountOutsideTheLimitsStaysOnTheAmount() {
        val activity = open()
        val amount = activity.findViewById<EditText>(R.id.et_amount)
        amount.setText("99")
        submit(activity)
        assertEquals(activity.getString(R.string.min_top_up_amt), amount.error.toString())
        amount.setText("50001")
        submit(activity)
        assertEquals(activity.getString(R.string.max_top_up_amt), amount.error.toString())
        // more digits than a long holds: the same error, not a crash
        amount.setText("99999999999999999999")
        submit(activity)
        assertEquals(activity.getString(R.string.max_top_up_amt), amount.error.toString())
        assertTrue(activity.supportFragmentManager.fragments.none { it is AddBalanceModeFragment })
    }
}
