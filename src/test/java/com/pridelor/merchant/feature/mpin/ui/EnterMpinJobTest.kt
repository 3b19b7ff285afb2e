package com.pridelor.merchant.feature.mpin.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signIn

/** Job 9: the MPIN asked before the profile (ModuleRouter "view_profile": MpinActivity, option 3). */
@RunWith(RobolectricTestRunner::class)
class EnterMpinJobTest {
    private fun start() = Robolectric.buildActivity(MpinActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 3)).setup().get()

    @Test
    fun mpinOpensProfile() {
        signIn()
        val activity = start()
        activity.findViewById<EditText>(R.id.et_mpin).setText("2580")
        activity.findViewById<View>(R.id.btn_submit).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ViewProfileActivity::class.java.name, next.component!!.className)
        assertEquals("2580", next.getStringExtra("enterMpin"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortMpinIsRefused() {
        signIn()
        val activity = start()
        activity.findViewById<EditText>(R.id.et_mpin).setText("258")
        activity.findViewById<View>(R.id.btn_submit).performClick()

        assertEquals("Please enter valid 4 digit mPIN", activity.findViewById<TextInputLayout>(R.id.til_enter_mpin).error)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
