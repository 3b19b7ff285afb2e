package com.ixlevio.data

import android.app.Activity
import app.faceauth.FaceAuthManager
import app.react.CurrAccFaceAuthPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.garnerex.core.faceauth.FaceAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 118: JS starts a face capture for a current-account KUA session through CurrAccKuaFaceAuth. */
@RunWith(RobolectricTestRunner::class)
class CurrAccFaceAuthJobTest {

    @Test
    fun faceAuthOpensTheFaceCaptureScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        reactContext.onHostResume(host)
        val module = CurrAccFaceAuthPackage().createNativeModules(reactContext)
            .first { (it as NativeModule).name == "CurrAccKuaFaceAuth" } as CurrAccFaceAuthKuaModule

        module.getFaceAuthCAKUA("PROD", Callback { })

        assertEquals(FaceAuthActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertSame(module, FaceAuthManager.getInstance().faceData)
    }
}
