package com.ralbevex.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import com.pridelor.merchant.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The bank details step looks up an IFSC by bank, state, district and branch. */
@RunWith(RobolectricTestRunner::class)
class SearchIfscJobTest {

    private fun open(): SearchIfscActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchIfscActivity::class.java)
        intent.action = "com.ralbevex.onboarding.ui.SearchIfscActivity"
        return Robolectric.buildActivity(SearchIfscActivity::class.java, intent).setup().get()
    }

    /** Waits for the stand-in's list to reach the spinner, then picks the entry shown as label. */
    private fun SearchIfscActivity.pick(spinner: Int, label: String) {
        val view = findViewById<Spinner>(spinner)
        val deadline = System.currentTimeMillis() + 10_000
        var index = -1
        while (index < 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            index = (0 until view.adapter.count).firstOrNull { view.getItemAtPosition(it).toString().contains(label) } ?: -1
            if (index < 0) Thread.sleep(50)
        }
        assertTrue("$label not offered", index > 0)
        view.setSelection(index)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theChosenBranchsIfscGoesBackToTheForm() {
        val screen = open()

        screen.pick(R.id.spinner_bank, "State Bank")
        screen.pick(R.id.spinner_state, "Karnataka")
        screen.pick(R.id.spinner_city, "Bengaluru Urban")
        screen.pick(R.id.spinner_branch, "Jayanagar")
        screen.findViewById<android.view.View>(R.id.btn_continue).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("SBIN0001234", shadowOf(screen).resultIntent.getStringExtra("ifscCode"))
    }

    @Test
    fun continueWithoutABranchAsksForOne() {
        val screen = open()

        screen.pick(R.id.spinner_bank, "Canara Bank")
        screen.pick(R.id.spinner_state, "Karnataka")
        screen.findViewById<android.view.View>(R.id.btn_continue).performClick()

        assertEquals("Please select city", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
