package com.pridelor.merchant.feature.mpin.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant
import java.io.File

/** A forgotten MPIN (ModuleRouter "regenerate_mpin": MpinActivity, option 1) is sent anew by SMS. */
@RunWith(RobolectricTestRunner::class)
class RegenerateMpinJobTest {
    private fun regenerate(digits: String): MpinActivity {
        val activity = Robolectric.buildActivity(MpinActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 1)).setup().get()
        activity.findViewById<EditText>(R.id.et_bank_act_num).setText(digits)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        return activity
    }

    private fun acctNo() = StandInMerchant.call("merchant-auth/v1/fetch-merchant", "{}",
        PrefsHelper.getDecryptedPref("session_token", "")).getJSONObject("data").getString("codAcctNo")

    /** The last MPIN that the stand-in sent to mobile by SMS. */
    private fun sentMpin(mobile: String) = File(System.getProperty("standin.dir", "target/server"), "sms.txt").readLines()
        .lastOrNull { it.startsWith("$mobile ") && it.endsWith(" MPIN") }?.split(" ")?.get(1)

    @Test
    fun newMpinIsSentBySms() {
        val mobile = StandInMerchant.signIn()
        val activity = regenerate(acctNo().takeLast(6))
        StandInMerchant.waitFor { shownText() == activity.getString(R.string.a_default_pin_has_been_sent, "XXXXXX" + mobile.takeLast(4)) }
        assertTrue(mpinIs(sentMpin(mobile)!!))
    }

    @Test
    fun wrongAccountDigitsAreRefused() {
        StandInMerchant.signIn()
        regenerate(if (acctNo().endsWith("000000")) "111111" else "000000")
        StandInMerchant.waitFor { shownText() == "Incorrect account number" }
        assertTrue(mpinIs("2580"))
    }
}
