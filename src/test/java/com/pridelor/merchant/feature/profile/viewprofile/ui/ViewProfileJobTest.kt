package com.pridelor.merchant.feature.profile.viewprofile.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Job 47: the merchant's profile behind the MPIN (the drawer's view_profile), and its shop name changed. */
@RunWith(RobolectricTestRunner::class)
class ViewProfileJobTest {

    private fun profileAfterMpin(mpin: String): ViewProfileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 3)
        val mpinScreen = Robolectric.buildActivity(MpinActivity::class.java, intent).setup().get()
        mpinScreen.findViewById<EditText>(R.id.et_mpin).setText(mpin)
        mpinScreen.findViewById<View>(R.id.btn_submit).performClick()
        val next = shadowOf(mpinScreen).nextStartedActivity
        assertEquals(ViewProfileActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ViewProfileActivity::class.java, next).setup().get()
    }

    /** The shop name that the server holds, read back over its profile endpoint. */
    private fun serverShopName() = StandInMerchant.post("merchant-auth/v1/merchant-profile", """{"authValue":"2580"}""",
        PrefsHelper.getDecryptedPref("session_token", "")).getJSONObject("data").getString("shopName")

    @Test
    fun profileIsShownAndItsShopNameChanged() {
        StandInMerchant.signIn()
        val profile = profileAfterMpin("2580")
        val shop = profile.findViewById<EditText>(R.id.et_shop_name)
        StandInMerchant.waitFor { shop.text.isNotEmpty() }
        assertEquals("asha", profile.findViewById<TextView>(R.id.tv_name).text.toString().trim())
        assertEquals("Asha Stores", shop.text.toString())

        shop.setText("Lakshmi Stores")
        profile.findViewById<View>(R.id.btn_save_profile).performClick()
        StandInMerchant.waitFor { serverShopName() == "Lakshmi Stores" }
    }
}
