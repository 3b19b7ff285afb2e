package com.ixlevio

import android.app.Activity
import app.react.PromoterReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.ixlevio.constants.Keys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The current-account screens' JS asks the promoter package's CurrAccModule for its keys. */
@RunWith(RobolectricTestRunner::class)
class CurrentAccountKeysJobTest {

    @Test
    fun jsGetsTheCurrentAccountKeys() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val modules = PromoterReactPackage().createNativeModules(ReactApplicationContext(host.application))
        val module = modules.map { it as NativeModule }.first { it.name == "CurrAccModule" } as CurrAccModule
        var answer: ReadableMap? = null

        module.getCurrentAccountKeys(Callback { args -> answer = args[0] as ReadableMap })

        assertEquals(mapOf("caCharsKey" to Keys.caCharsKey(), "caPublicKey" to Keys.caPublicKey(),
            "caMobilePublicKey" to Keys.caMobilePublicKey()), answer!!.toHashMap())
    }
}
