package com.pridelor.merchant.feature.mpin.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.signIn

/** The MPIN asked before the profile (ModuleRouter "view_profile": MpinActivity, option 3); a good one opens the profile in ViewProfileJobTest. */
@RunWith(RobolectricTestRunner::class)
class EnterMpinJobTest {
    private fun start() = Robolectric.buildActivity(MpinActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 3)).setup().get()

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
