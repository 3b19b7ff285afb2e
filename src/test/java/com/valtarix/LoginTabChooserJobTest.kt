package com.valtarix

import android.os.Looper
import android.view.View
import app.ui3.MitraHomeHostFragment
import com.pridelor.merchant.R
import onboarding2.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device

/** The login tabs; the merchant tab first, the retailer tab, and the ranger app's start. */
@RunWith(RobolectricTestRunner::class)
class LoginTabChooserJobTest {

    @Test
    fun eachTabOpensItsLogin() {
        Device.passGates()
        val activity = Robolectric.buildActivity(OneBankTabActivity::class.java).setup().get()
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.frame_container)
        fun click(id: Int) {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shown() is WelcomeFragment)

        click(R.id.btn_right)
        assertTrue(shown() is MitraHomeHostFragment)
        click(R.id.btn_left)
        assertTrue(shown() is WelcomeFragment)

        click(R.id.btnRanger)
        val ranger = shadowOf(activity).nextStartedActivity
        assertEquals(RNActivityOneBank::class.java.name, ranger.component!!.className)
        assertEquals("ranger_app", ranger.getStringExtra("screenName"))
    }
}
