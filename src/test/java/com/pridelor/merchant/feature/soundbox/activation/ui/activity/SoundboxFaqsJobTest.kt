package com.pridelor.merchant.feature.soundbox.activation.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Screen
import testing.StandInMerchant.signIn

/** The soundbox screen (ModuleRouter "sb_activation_pending") lists the soundbox FAQs that the server gives. */
@RunWith(RobolectricTestRunner::class)
class SoundboxFaqsJobTest {

    @Test
    fun theSoundboxScreenListsTheFaqs() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), SoundBoxActivationActivity::class.java)
            .putExtra("whichFlow", "activationPending")
        val activity = Robolectric.buildActivity(SoundBoxActivationActivity::class.java, intent).setup().get()
        val faqs = activity.findViewById<RecyclerView>(R.id.rv_faqs)
        val questions = Screen.rowsWhen(faqs) { it.isNotEmpty() }

        assertEquals(listOf("How do I activate my soundbox?", "What does the soundbox announce?"), questions)
    }
}
