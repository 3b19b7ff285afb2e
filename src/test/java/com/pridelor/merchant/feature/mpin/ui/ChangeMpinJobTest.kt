package com.pridelor.merchant.feature.mpin.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** Change the MPIN (ModuleRouter "change_mpin": MpinActivity, option 2) on the server. */
@RunWith(RobolectricTestRunner::class)
class ChangeMpinJobTest {
    private fun change(old: String, new: String, confirm: String): MpinActivity {
        val activity = Robolectric.buildActivity(MpinActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 2)).setup().get()
        activity.findViewById<EditText>(R.id.et_old_mpin).setText(old)
        activity.findViewById<EditText>(R.id.et_new_mpin).setText(new)
        activity.findViewById<EditText>(R.id.et_confirm_mpin).setText(confirm)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        return activity
    }

    @Test
    fun mpinIsChanged() {
        signIn()
        val activity = change("2580", "1470", "1470")
        waitFor { shownText() == activity.getString(R.string.change_mpin_succes_msg) }
        assertTrue(mpinIs("1470"))
    }

    @Test
    fun wrongCurrentMpinIsRefused() {
        signIn()
        change("1111", "1470", "1470")
        waitFor { shownText() == "Incorrect MPIN" }
        assertTrue(mpinIs("2580"))
    }

    @Test
    fun mismatchedConfirmationIsNotSent() {
        signIn()
        val activity = change("2580", "1470", "1471")
        assertEquals(activity.getString(R.string.pin_doesnt_match),
            activity.findViewById<TextInputLayout>(R.id.til_confirm_mpin).error)
        assertNull(shownText())
        assertTrue(mpinIs("2580"))
    }
}
