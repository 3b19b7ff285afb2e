package com.pridelor.merchant.feature.profile.viewprofile.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Home
import testing.Home.fromDrawer
import testing.StandInMerchant

/** The merchant's profile behind the MPIN (the drawer's View profile), and its shop name changed. */
@RunWith(RobolectricTestRunner::class)
class ViewProfileJobTest {

    /** The drawer's View profile, then the MPIN (EnterMpinJobTest) that it asks. */
    private fun profileAfterMpin(mpin: String): ViewProfileActivity {
        val mpinScreen = Robolectric.buildActivity(MpinActivity::class.java, Home.open().fromDrawer("View profile")).setup().get()
        mpinScreen.findViewById<EditText>(R.id.et_mpin).setText(mpin)
        mpinScreen.findViewById<View>(R.id.btn_submit).performClick()
        val next = shadowOf(mpinScreen).nextStartedActivity
        assertEquals(ViewProfileActivity::class.java.name, next.component!!.className)
        assertTrue(mpinScreen.isFinishing)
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
        assertEquals("RETAIL | GROCERY", profile.findViewById<TextView>(R.id.tv_business_category).text.toString())

        shop.setText("Lakshmi Stores")
        profile.findViewById<View>(R.id.btn_save_profile).performClick()
        StandInMerchant.waitFor { serverShopName() == "Lakshmi Stores" }
    }
}
