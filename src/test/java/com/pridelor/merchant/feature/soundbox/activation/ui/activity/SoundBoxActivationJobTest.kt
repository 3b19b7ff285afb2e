package com.pridelor.merchant.feature.soundbox.activation.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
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

/** A paid soundbox is activated by its IMEI, which links it to the merchant. */
@RunWith(RobolectricTestRunner::class)
class SoundBoxActivationJobTest {
    @Test
    fun thePaidSoundboxIsLinkedByItsImei() {
        val mobile = signIn()
        val imei = "86753" + mobile.takeLast(10)
        post("standin/soundbox-orders", """{"mobile":"$mobile","payReqId":"PR20261216001"}""")
        val status = Robolectric.buildActivity(SoundBoxStatusActivity::class.java).setup().get()
        waitFor { shadowOf(status).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(SoundBoxActivationActivity::class.java,
            shadowOf(status).nextStartedActivity).setup().get()

        waitFor { screen.findViewById<View>(R.id.btn_activate_now) != null }
        screen.findViewById<View>(R.id.btn_activate_now).performClick()
        waitFor { screen.findViewById<View>(R.id.et_imei) != null }
        screen.findViewById<EditText>(R.id.et_imei).setText(imei)
        screen.findViewById<View>(R.id.btn_submit).performClick()
        // the device's details, then continue
        waitFor { screen.findViewById<View>(R.id.et_imei) == null && screen.findViewById<View>(R.id.btn_submit) != null }
        screen.findViewById<View>(R.id.btn_submit).performClick()

        waitFor { !post("standin/soundboxes", """{"mobile":"$mobile"}""").isNull("data") }
        assertEquals(imei, post("standin/soundboxes", """{"mobile":"$mobile"}""").getJSONObject("data").getString("imei"))
        // the result screen shows the linked device
        waitFor { screen.findViewById<TextView>(R.id.tvImeiValue)?.text.toString() == imei }
    }
}
