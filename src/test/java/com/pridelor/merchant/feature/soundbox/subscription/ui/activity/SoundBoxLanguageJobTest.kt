package com.pridelor.merchant.feature.soundbox.subscription.ui.activity

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** The language that the soundbox speaks is changed from its details. */
@RunWith(RobolectricTestRunner::class)
class SoundBoxLanguageJobTest {
    @Test
    fun theChosenLanguageReachesTheSoundbox() {
        val mobile = signIn()
        post("standin/soundboxes", """{"mobile":"$mobile","imei":"867530912345679","languageId":"1","monthsAgo":"0","rent":"99"}""")
        val status = Robolectric.buildActivity(SoundBoxStatusActivity::class.java).setup().get()
        waitFor { shadowOf(status).peekNextStartedActivity() != null }
        val details = Robolectric.buildActivity(SoundBoxSubscriptionActivity::class.java,
            shadowOf(status).nextStartedActivity).setup().get()
        waitFor { details.findViewById<TextView>(R.id.battery_text)?.text?.contains("100") == true }

        details.findViewById<View>(R.id.clSoundBoxLanguage).performClick()
        waitFor { details.findViewById<RecyclerView>(R.id.rv_language)?.findViewHolderForAdapterPosition(2) != null }
        val tamil = details.findViewById<RecyclerView>(R.id.rv_language).findViewHolderForAdapterPosition(2)!!.itemView
        tamil.findViewById<RadioButton>(R.id.radio_button).performClick()
        details.findViewById<View>(R.id.btn_submit).performClick()

        val language = { post("standin/soundboxes", """{"mobile":"$mobile"}""").getJSONObject("data").getString("languageId") }
        waitFor { language() == "3" }
        assertEquals("3", language())
    }
}
