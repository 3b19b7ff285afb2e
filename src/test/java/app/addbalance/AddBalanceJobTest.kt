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
import com.zalmevex.apblib.util.AppUtils2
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
import stubs.server.MerchantState
import stubs.server.RetailerServicesRoutes

/** Job 85: a retailer asks its distributor for balance (home key AB, APBActivity screen 48). */
@RunWith(RobolectricTestRunner::class)
class AddBalanceJobTest {
    private val mobile = "96" + (10000000 + MerchantState.random.nextInt(89999999))

    @Before
    fun signIn() {
        MerchantState.register(mobile, "Meena", "Meena General", "4826", 50_00)
        val token = MerchantState.newToken()
        MerchantState.sessions[token] = mobile
        AppUtils2.saveToken(token)
        AppUtils2.putString("mobileNo", mobile)
    }

    private fun await(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private fun open(): APBActivity {
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 48))
            .setup().get()
        await("the distributor") { RetailerServicesRoutes.distributors.containsKey(mobile) }
        return activity
    }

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
        mpin.editText!!.setText("4826")
        submit(activity)

        await("the request") { RetailerServicesRoutes.topUpRequests.any { it.retailer == mobile } }
        val request = RetailerServicesRoutes.topUpRequests.single { it.retailer == mobile }
        assertEquals(500_00L, request.amount)
        assertEquals(RetailerServicesRoutes.distributors[mobile], request.distributor)
        await("the answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(shows(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.request_sent_text)))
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
        assertTrue(activity.supportFragmentManager.fragments.none { it is AddBalanceModeFragment })
    }
}
