package com.garnerex.utilities.ui.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import testing.Screen
import testing.StandInMerchant.signIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The help screen lists the FAQ sections that the server gives a signed-in merchant. */
@RunWith(RobolectricTestRunner::class)
class HelpJobTest {

    @Test
    fun helpListsTheFaqSections() {
        signIn()
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val faqs = activity.findViewById<RecyclerView>(R.id.rv_faqs)
        val sections = Screen.rowsWhen(faqs) { it.size == 2 }

        assertTrue(sections.toString(), sections[0].startsWith("Payments When is my money settled?") && sections[1].startsWith("Account"))
    }

    @Test
    fun thePhoneOptionOnADeviceWithoutADialerKeepsHelpOpen() {
        signIn()
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // no app on this device takes the dial intent
        shadowOf(activity.application).checkActivities(true)

        activity.findViewById<View>(R.id.ll_phone).performClick()

        assertFalse(activity.isFinishing)
    }
}
