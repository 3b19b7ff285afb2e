package com.pridelor.merchant.feature.soundbox.subscription.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.Screen
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** From the soundbox's details, the rental paid each month since it was activated. */
@RunWith(RobolectricTestRunner::class)
class SoundBoxRentalHistoryJobTest {
    @Test
    fun eachMonthsRentalSinceActivationIsListed() {
        Device.passGates()
        post("standin/soundboxes", """{"mobile":"${signIn()}","imei":"867530912345670","languageId":"1","monthsAgo":"2","rent":"99"}""")
        val status = Robolectric.buildActivity(SoundBoxStatusActivity::class.java).setup().get()
        waitFor { shadowOf(status).peekNextStartedActivity() != null }
        val details = Robolectric.buildActivity(SoundBoxSubscriptionActivity::class.java,
            shadowOf(status).nextStartedActivity).setup().get()

        details.findViewById<View>(R.id.tv_all_transaction_detail).performClick()
        waitFor { details.findViewById<RecyclerView>(R.id.rv_order_history)?.adapter != null }
        val rentals = Screen.rowsWhen(details.findViewById(R.id.rv_order_history)) { it.isNotEmpty() }

        assertEquals(rentals.toString(), 3, rentals.size)
        assertTrue(rentals[0], rentals[0].contains("99.00"))
        assertTrue(rentals[0], rentals[0].startsWith("Rental for ") && rentals[0].contains("XX5670"))
    }
}
