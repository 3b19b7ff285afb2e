package com.ixlevio.data

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import app.faceauth.FaceAuthManager
import app.react.PromoterReactPackage
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.garnerex.core.faceauth.FaceAuthActivity
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** JS starts a UIDAI face capture for a KUA session through PromoterFaceAuthKUA and gets its answer. */
@RunWith(RobolectricTestRunner::class)
class PromoterFaceAuthKuaModuleTest {

    private val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())

    private fun moduleOn(host: Activity): PromoterFaceAuthKuaModule {
        reactContext.onHostResume(host)
        return PromoterReactPackage().createNativeModules(reactContext)
            .first { (it as NativeModule).name == "PromoterFaceAuthKUA" } as PromoterFaceAuthKuaModule
    }

    /** The JS side that calls the module (React Native's bridge, whose host is not in the first commit): the events it is sent. */
    private fun jsCaller(): List<Pair<String, ReadableMap>> {
        val events = mutableListOf<Pair<String, ReadableMap>>()
        fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>?) -> Any?): T = type.cast(
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> if (m.returnType == Boolean::class.java) false else answer(m, args) })
        val thread = proxy(MessageQueueThread::class.java) { _, _ -> null }
        val queues = proxy(ReactQueueConfiguration::class.java) { _, _ -> thread }
        val emitter = proxy(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java) { m, args ->
            if (m.name == "emit") events.add(args!![0] as String to args[1] as ReadableMap); null }
        reactContext.initializeWithInstance(proxy(CatalystInstance::class.java) { m, _ ->
            when (m.name) { "getReactQueueConfiguration" -> queues; "getJSModule" -> emitter; else -> null } })
        return events
    }

    @Test
    fun aFaceCapturedForTheSessionGoesBackToJs() {
        // UIDAI's FaceRD app on the device
        val faceRd = ComponentName("in.gov.uidai.facerd", "in.gov.uidai.facerd.CaptureActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(faceRd)
            addIntentFilterForActivity(faceRd, IntentFilter("in.gov.uidai.rdservice.face.CAPTURE"))
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val module = moduleOn(host)
        val events = jsCaller()

        module.initiateKUAFaceRdServiceSession("PROD", "999941057058", Callback { })
        val screen = Robolectric.buildActivity(FaceAuthActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // FaceRD captures the face for the transaction it was asked for
        val asked = shadowOf(screen).nextStartedActivityForResult.intent
        assertTrue(asked.getStringExtra("request")!!.contains("env=\"P\""))
        val txnId = Regex("name=\"txnId\" value=\"(\\d+)\"").find(asked.getStringExtra("request")!!)!!.groupValues[1]
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("response",
            "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"0\"/>" +
                "<DeviceInfo dpId=\"UIDAI.UIDAI\" rdsId=\"FACE.AND.001\" rdsVer=\"1.0.0\" dc=\"dc-face\" mi=\"FACE\" mc=\"mc-cert\"/>" +
                "<Skey ci=\"20301231\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data>" +
                "<CustOpts><Param name=\"txnId\" value=\"$txnId\"/></CustOpts></PidData>"))

        val (name, answer) = events.single().let { (name, map) -> name to map.toHashMap() }
        assertEquals("sendPromoterFaceAuthKUAInformation", name)
        assertEquals("0", answer["faceAuthErrCode"])
        val pid = answer["devicePid"] as Map<*, *>
        assertEquals("999941057058", pid["aadharNumber"])
        assertEquals("cGlk", pid["dValue"])
        assertEquals(txnId, (answer["cusOpsDat"] as Map<*, *>)["txnId"])
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anUnknownEnvironmentStartsNoCapture() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val module = moduleOn(host)

        assertThrows(IllegalArgumentException::class.java) {
            module.initiateKUAFaceRdServiceSession("QA", "999941057058", Callback { })
        }
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
