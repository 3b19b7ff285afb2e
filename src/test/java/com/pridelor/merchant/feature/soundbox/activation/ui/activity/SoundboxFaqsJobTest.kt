package com.pridelor.merchant.feature.soundbox.activation.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** Job 42: the soundbox screen (ModuleRouter "sb_activation_pending") lists the soundbox FAQs that the server gives. */
@RunWith(RobolectricTestRunner::class)
class SoundboxFaqsJobTest {

    @Test
    fun theSoundboxScreenListsTheFaqs() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), SoundBoxActivationActivity::class.java)
            .putExtra("whichFlow", "activationPending")
        val activity = Robolectric.buildActivity(SoundBoxActivationActivity::class.java, intent).setup().get()
        val faqs = activity.findViewById<RecyclerView>(R.id.rv_faqs)
        waitFor { faqs.childCount > 0 }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_soundbox_faqs).visibility)
        assertEquals(2, faqs.adapter!!.itemCount)
        assertEquals("How do I activate my soundbox?",
            faqs.getChildAt(0).findViewById<TextView>(R.id.tv_query_text).text.toString())
    }
}
