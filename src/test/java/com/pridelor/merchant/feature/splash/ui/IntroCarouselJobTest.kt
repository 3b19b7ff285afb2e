package com.pridelor.merchant.feature.splash.ui

import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.ralbevex.onboarding.ui.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The intro carousel's four cards lead to sign-in (closing the intro) or to onboarding. */
@RunWith(RobolectricTestRunner::class)
class IntroCarouselJobTest {

    @Test
    fun cardsLeadToSignInAndOnboarding() {
        testing.Device.passGates()
        val intro = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        assertEquals(4, intro.findViewById<ViewPager2>(R.id.viewPager2).adapter!!.itemCount)

        intro.findViewById<Button>(R.id.sign_up_btn).performClick()
        val onboarding = shadowOf(intro).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, onboarding.component!!.className)
        assertTrue(onboarding.getBooleanExtra("isMerchant", false))

        intro.findViewById<Button>(R.id.next_btn).performClick()
        assertEquals(OtpActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
    }
}
