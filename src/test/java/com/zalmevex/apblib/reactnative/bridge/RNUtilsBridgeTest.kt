package com.zalmevex.apblib.reactnative.bridge

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 116: JS closes the React Native screen through RNUtilsRetailer.finishActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RNUtilsBridgeTest {

    @Test
    fun finishActivityClosesTheHostScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        reactContext.onHostResume(host)
        val module = RNUtilsBridge(reactContext)

        module.finishActivity()

        assertEquals("RNUtilsRetailer", module.name)
        assertTrue(host.isFinishing)
    }
}
