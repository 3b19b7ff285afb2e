package app.ui3

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog2.EnterOtpDialog
import app.recharge.PlanBrowseSheet
import app.recharge.RechargeConfirmationFragment
import com.google.android.material.tabs.TabLayout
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
import testing.Device
import testing.StandInMerchant.retailerBalance
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** A retailer recharges a prepaid mobile (home key RS, APBActivity screen 32), paid from its balance. */
@RunWith(RobolectricTestRunner::class)
class MobileRechargeJobTest {

    @Before
    fun signIn() {
        signedInRetailer()
        // the dialog takes a payment only where it knows the shop's location
        Device.atShop()
    }

    private fun openController() = Robolectric.buildActivity(APBActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 32))
        .setup()

    private fun open(): APBActivity = openController().get()

    private fun enterNumberAndAmount(activity: APBActivity, number: String, amount: String) {
        activity.findViewById<TextInputLayout>(R.id.input_layout_recharge_mobile_number).editText!!.setText(number)
        waitFor { activity.findViewById<TextView>(R.id.tv_recharge_mobile_operator).text.isNotEmpty() }
        activity.findViewById<TextInputLayout>(R.id.input_layout_recharge_amount_mobile).editText!!.setText(amount)
        activity.findViewById<View>(R.id.btn_recharge_mobile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun payWith(activity: APBActivity, mpin: String): View {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<EnterOtpDialog>().single()
        val root = dialog.requireView()
        root.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_otp).editText!!.setText("123456")
        root.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_mpin).editText!!.setText(mpin)
        root.findViewById<View>(R.id.btn_dialog_trans_ok).performClick()
        return root
    }

    @Test
    fun rechargeIsPaidFromTheRetailersBalance() {
        val activity = open()
        enterNumberAndAmount(activity, "9876543210", "199")
        assertEquals("AIRTEL", activity.findViewById<TextView>(R.id.tv_recharge_mobile_operator).text.toString())
        payWith(activity, "2580")

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is RechargeConfirmationFragment }
        assertEquals(activity.getString(R.string.apb_payment_success),
            activity.findViewById<TextView>(R.id.tv_recharge_status).text.toString())
        assertEquals("301.00", retailerBalance())
    }

    @Test
    fun wrongMpinIsRefusedAndNothingIsPaid() {
        val activity = open()
        enterNumberAndAmount(activity, "9876543210", "199")
        val mpin = payWith(activity, "1111").findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_mpin)

        waitFor { mpin.error != null }
        assertEquals("Incorrect mPIN", mpin.error.toString())
        assertTrue(mpin.editText!!.text.isEmpty())
        assertEquals("500.00", retailerBalance())
    }

    @Test
    fun rechargeAboveTheBalanceShowsTheServersReason() {
        val activity = open()
        enterNumberAndAmount(activity, "9876543210", "600")
        payWith(activity, "2580")

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is RechargeConfirmationFragment }
        assertEquals("Insufficient balance", activity.findViewById<TextView>(R.id.tv_recharge_message).text.toString())
        assertEquals("500.00", retailerBalance())
    }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun plansBrowsedKeepTheirCategoriesWhenTheAppComesBack() {
        val controller = openController()
        val activity = controller.get()
        activity.findViewById<TextInputLayout>(R.id.input_layout_recharge_mobile_number).editText!!.setText("9876543210")
        waitFor { activity.findViewById<TextView>(R.id.tv_recharge_mobile_operator).text.isNotEmpty() }
        activity.findViewById<View>(R.id.btn_browse_plans).performClick()
        waitFor { fragments(activity.supportFragmentManager).any { it is PlanBrowseSheet && it.view != null } }
        val sheet = fragments(activity.supportFragmentManager).filterIsInstance<PlanBrowseSheet>().single().requireView()
        val tabs = sheet.findViewById<TabLayout>(R.id.tab_layout_plan_groups)
        assertEquals(listOf("Unlimited", "Data"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // the user leaves the app and comes back to the sheet
        controller.pause().stop().restart().start().resume()
        assertEquals(listOf("Unlimited", "Data"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun numberWithoutAnOperatorCannotBeRecharged() {
        val activity = open()
        activity.findViewById<TextInputLayout>(R.id.input_layout_recharge_mobile_number).editText!!.setText("1234567890")
        val error = activity.findViewById<TextView>(R.id.tv_recharge_mobile_error)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("No operator serves this number", error.text.toString())
    }
}
