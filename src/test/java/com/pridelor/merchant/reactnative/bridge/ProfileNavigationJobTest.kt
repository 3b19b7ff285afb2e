package com.pridelor.merchant.reactnative.bridge

import android.app.Activity
import app.splash2.BridgePackage
import com.facebook.react.bridge.ReactApplicationContext
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The React Native profile screen sends the merchant to edit the profile, behind the MPIN. */
@RunWith(RobolectricTestRunner::class)
class ProfileNavigationJobTest {

    @Test
    fun editProfileAsksForTheMpinFirst() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reactContext = ReactApplicationContext(host.application)
        reactContext.onHostResume(host)
        val bridge = BridgePackage().createNativeModules(reactContext).first { it.name == "RNAPBUtilityBridge" }

        (bridge as RNAPBUtilityBridge).goToEditProfile()

        val next = shadowOf(host).nextStartedActivity
        assertEquals(MpinActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("mpinOption", 0))
    }
}
