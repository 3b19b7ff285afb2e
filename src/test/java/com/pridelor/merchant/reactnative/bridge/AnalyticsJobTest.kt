package com.pridelor.merchant.reactnative.bridge

import android.app.Activity
import app.splash2.BridgePackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.zalmevex.apblib.reactnative.bridge.RNFirebaseAnalyticsBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** A React Native screen's NetCore event goes to Smartech (its stand-in logs what it is handed). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val modules = BridgePackage().createNativeModules(ReactApplicationContext(host.application))

    @Test
    fun netCoreEventGoesToSmartech() {
        (modules.first { it.name == "RNAPBUtilityBridge" } as RNAPBUtilityBridge)
            .trackNetCoreEvents("Bill paid", "bill_paid")

        assertEquals("trackEvent bill_paid {appVersion=25.9.36, name=Bill paid}",
            ShadowLog.getLogsForTag("Smartech").last().msg)
    }

    @Test
    fun firebaseEventWithANumberAndAFlagGoesOut() {
        // JS hands numbers and flags as they are; read as strings, they threw and the event was lost
        (modules.first { it.name == "RNFirebaseAnalyticsBridge" } as RNFirebaseAnalyticsBridge)
            .logEvent("bill paid", JavaOnlyMap.of("amount", 250.0, "autopay", true, "biller", "Power Co"))
    }
}
