package com.pridelor.merchant.reactnative.bridge

import android.app.Activity
import app.splash2.BridgePackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.pridelor.merchant.core.Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant
import java.net.URLEncoder

/** The React Native current-account and bill screens ask the bridge for the signed-in merchant's keys and session, and seal a payload that the server opens. */
@RunWith(RobolectricTestRunner::class)
class KeyMaterialJobTest {

    private fun answer(ask: (Callback) -> Unit): Map<String, Any?> {
        var answer: ReadableMap? = null
        ask(Callback { args -> answer = args[0] as ReadableMap })
        return answer!!.toHashMap()
    }

    @Test
    fun jsGetsTheKeysAndTheSignedInMerchantsSession() {
        val mobile = StandInMerchant.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = BridgePackage().createNativeModules(ReactApplicationContext(host.application))
            .first { it.name == "RNAPBUtilityBridge" } as RNAPBUtilityBridge

        assertEquals(mapOf("caKeyProd" to Keys.caSaltProd(), "caKeySit" to Keys.caSaltSIT(),
            "caCharsKey" to Keys.caCharsKey(), "caPublicKey" to Keys.caPublicKey()), answer(bridge::getCurrentAccountKeys))
        assertEquals(mapOf("bbpsTxnSaltProd" to Keys.bbpsTxnSaltProd(), "bbpsTxnSaltSit" to Keys.bbpsTxnSaltSit()),
            answer(bridge::getBbpsKeys))
        val params = answer(bridge::getCurrentAccountParams)
        assertEquals(mobile, params["merchantMsisdn"])
        assertEquals(StandInMerchant.session, params["accessToken"])
        assertEquals("MAPP", params["channel"])
        assertTrue((params["feSessionId"] as String).startsWith("AN"))

        val retailerBridge = BridgePackage().createNativeModules(ReactApplicationContext(host.application))
            .first { it.name == "RNAPBUtilityBridgeRetailer" } as com.zalmevex.apblib.reactnative.bridge.APBUtilityBridge
        val sealed = answer { retailerBridge.aesGcmEncrypt("""{"authValue":"2580"}""", it) }
        val form = sealed.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v as String, "UTF-8") }
        val profile = StandInMerchant.call("merchant-auth/v1/merchant-profile", form, StandInMerchant.session)
        assertEquals("Asha Stores", profile.getJSONObject("data").getString("shopName"))
    }
}
