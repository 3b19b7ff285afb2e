package com.pridelor.merchant.feature.soundbox.status.ui

import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.subscription.ui.activity.SoundBoxSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** The soundbox's status opens its details: serial number, battery. */
@RunWith(RobolectricTestRunner::class)
class SoundBoxStatusJobTest {
    @Test
    fun anActiveSoundboxOpensItsDetails() {
        Device.passGates()
        post("standin/soundboxes", """{"mobile":"${signIn()}","imei":"867530912345678","languageId":"2","monthsAgo":"0","rent":"99"}""")

        val status = Robolectric.buildActivity(SoundBoxStatusActivity::class.java).setup().get()
        waitFor { shadowOf(status).peekNextStartedActivity() != null }
        val next = shadowOf(status).nextStartedActivity
        assertEquals(SoundBoxSubscriptionActivity::class.java.name, next.component!!.className)

        val details = Robolectric.buildActivity(SoundBoxSubscriptionActivity::class.java, next).setup().get()
        waitFor { details.findViewById<TextView>(R.id.battery_text)?.text?.contains("100") == true }
        assertTrue(details.findViewById<TextView>(R.id.tv_device_serial_no).text.contains("867530912345678"))
    }
}
