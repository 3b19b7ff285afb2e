package com.ixlevio.data

import android.app.Activity
import app.faceauth.FaceAuthManager
import app.react.PromoterReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.garnerex.core.faceauth.FaceAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 105: JS starts a UIDAI face capture for a KUA session through PromoterFaceAuthKUA. */
@RunWith(RobolectricTestRunner::class)
class PromoterFaceAuthKuaModuleTest {

    private fun moduleOn(host: Activity): PromoterFaceAuthKuaModule {
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        reactContext.onHostResume(host)
        return PromoterReactPackage().createNativeModules(reactContext)
            .first { (it as NativeModule).name == "PromoterFaceAuthKUA" } as PromoterFaceAuthKuaModule
    }

    @Test
    fun initiateSessionOpensTheFaceCaptureScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val module = moduleOn(host)

        module.initiateKUAFaceRdServiceSession("PROD", "999941057058", Callback { })

        assertEquals(FaceAuthActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals("P", FaceAuthManager.getInstance().buildTypeCode)
        assertSame(module, FaceAuthManager.getInstance().faceData)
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
