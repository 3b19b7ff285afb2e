package com.pridelor.merchant.feature.soundbox.status.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.pridelor.merchant.R
import com.pridelor.merchant.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Screen
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** A merchant without a soundbox sees the plans and buys the Prime bundle (merchant bundle web page). */
@RunWith(RobolectricTestRunner::class)
class SoundBoxPlansJobTest {
    @Test
    fun thePrimeBundleIsBoughtFromThePlans() {
        signIn()
        val status = Robolectric.buildActivity(SoundBoxStatusActivity::class.java).setup().get()
        waitFor { shadowOf(status).peekNextStartedActivity() != null }
        val next = shadowOf(status).nextStartedActivity
        assertEquals(SoundBoxPlansActivity::class.java.name, next.component!!.className)

        val plans = Robolectric.buildActivity(SoundBoxPlansActivity::class.java, next).setup().get()
        val list = plans.findViewById<RecyclerView>(R.id.rvPlans)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // each plan's row shows its title, its lines and Buy now
        val rows = Screen.rows(list)
        assertEquals(rows.toString(), "Prime with Soundbox A soundbox with Prime benefits Insurance cover for your shop Buy now", rows[1])
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivclPlanSoundboxPlanBuyNow).performClick()

        val web = shadowOf(plans).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://portal.payments.example/merchant-bundle", web.getStringExtra("url"))
        assertEquals("PRIME_WITH_SOUND_BOX", web.getStringExtra("primeUseCase"))
    }
}
