package com.zalmevex.apblib.reactnative.bridge

import android.app.Activity
import app.splash2.BridgePackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.pridelor.merchant.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject
import org.junit.Assert.assertFalse
import java.io.File

/** The React Native screens' utilities, as the bridge package registers them (RNUtils, RNUtilsRetailer). */
@RunWith(RobolectricTestRunner::class)
class RNUtilsBridgeTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun module(name: String): NativeModule {
        val reactContext = ReactApplicationContext(host.application)
        reactContext.onHostResume(host)
        return BridgePackage().createNativeModules(reactContext).first { it.name == name }
    }

    @Test
    fun openWebViewShowsThePageInTheAppsWebView() {
        (module("RNUtils") as com.pridelor.merchant.reactnative.bridge.RNUtilsBridge)
            .openWebView("https://www.example.com/bills")

        val next = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://www.example.com/bills", next.getStringExtra("url"))
    }

    @Test
    fun finishActivityClosesTheHostScreen() {
        (module("RNUtilsRetailer") as RNUtilsBridge).finishActivity()

        assertTrue(host.isFinishing)
    }

    @Test
    fun jsGetsTheScreenAndFileFacts() {
        val utils = module("RNUtils") as com.pridelor.merchant.reactnative.bridge.RNUtilsBridge
        val file = File.createTempFile("upload", ".pdf").apply { writeBytes(ByteArray(1234)) }
        val answers = mutableListOf<Any?>()
        val js = Callback { args -> answers.addAll(args) }

        utils.getFileSizeBytes(file.path, js)
        utils.getDimension(js)
        utils.hasNavBar(js)

        assertEquals(mapOf("fileSize" to "1234"), (answers[0] as ReadableMap).toHashMap())
        val screen = host.resources.displayMetrics
        assertEquals(screen.widthPixels, JSONObject(answers[1] as String).getInt("widthPixels"))
        assertEquals(screen.heightPixels, JSONObject(answers[2] as String).getInt("heightPixels"))
        assertEquals(false, answers[3])
        assertFalse(utils.isDebuggable())
    }
}
