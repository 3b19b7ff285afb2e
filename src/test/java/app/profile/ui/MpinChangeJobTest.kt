package app.profile.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ui3.ForgetMpinFragment
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant

/**
 * The retailer changes its mPIN (APBActivity screen 5), and the bank takes the new one; or, having forgotten
 * it, resets it there with its date of birth, and the bank sends a new one by SMS.
 */
@RunWith(RobolectricTestRunner::class)
class MpinChangeJobTest {

    /** The signed-in retailer (mPIN 2580) changes current to new on the screen; the result screen's title and line. */
    private fun change(current: String, new: String): Pair<String, String> {
        StandInMerchant.signedInRetailer()
        // the device has a location fix, which the screen requires
        Device.atShop()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent().putExtra("whichFragmentToLoad", 5)).setup().get()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as MpinChangeFragment
        screen.currentMpinLayout.editText!!.setText(current)
        screen.newMpinLayout.editText!!.setText(new)
        screen.confirmMpinLayout.editText!!.setText(new)
        screen.rootView.findViewById<TextView>(R.id.btn_resetMpin_submit).performClick()
        StandInMerchant.waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        val result = activity.supportFragmentManager.findFragmentById(R.id.frag_container)!!.requireView()
        return result.findViewById<TextView>(R.id.tv_result_title).text.toString() to
            result.findViewById<TextView>(R.id.tv_result_line1).text.toString()
    }

    @Test
    fun theNewMpinReplacesTheCurrentOne() {
        val (title, line) = change("2580", "1357")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.result_mpin_success), title)
        assertEquals("Your mPIN has been changed", line)
        // the bank now takes 1357 as the current mPIN
        val again = StandInMerchant.call("updateRetMPIN.action",
            """{"currentMPIN":"1357","newMPIN":"2468","confirmNewMPIN":"2468"}""", StandInMerchant.session)
        assertEquals(0, again.getInt("code"))

        val activity = Robolectric.buildActivity(APBActivity::class.java, Intent().putExtra("whichFragmentToLoad", 5)).setup().get()
        activity.findViewById<View>(R.id.tv_reset_mpin_forget_mpin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val forget = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as ForgetMpinFragment
        forget.dobDateListener.onDateSet(null, 1990, 2, 5)
        forget.rootView.findViewById<View>(R.id.btn_regenerate_ok).performClick()
        StandInMerchant.waitFor { activity.supportFragmentManager.findFragmentByTag("Regenerate mPIN Complete") != null }
        val sent = StandInMerchant.sentOtp(AppUtils2.getString("mobileNo", ""))
        assertEquals(0, StandInMerchant.call("updateRetMPIN.action",
            """{"currentMPIN":"$sent","newMPIN":"2468","confirmNewMPIN":"2468"}""", StandInMerchant.session).getInt("code"))
    }

    @Test
    fun aWrongCurrentMpinShowsTheBanksRefusal() {
        val (title, line) = change("1111", "1357")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.result_mpin_failed), title)
        assertEquals("Incorrect mPIN", line)
    }
}
