package com.pridelor.merchant.reactnative.bridge

import android.app.Activity
import app.splash2.BridgePackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant

/** A React Native screen's bank call, its payload sealed by the app (the stand-in reads the MPIN in it) and sent with the merchant's session. */
@RunWith(RobolectricTestRunner::class)
class BankRequestJobTest {

    /** JS's answer map to the merchant bridge's sealed profile call with authValue, from the bridge BridgePackage makes on a new host. */
    private fun sealedProfileAnswer(authValue: String): Map<String, Any?> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = BridgePackage().createNativeModules(ReactApplicationContext(host.application))
            .first { it.name == "RNNetworkBridge" } as NetworkBridge
        var answer: Map<String, Any?>? = null

        bridge.createBankRequest(NetworkBridge.RequestType.POST.type, "merchant-auth/v1/merchant-profile",
            payload = JavaOnlyMap.of("authValue", authValue), isEncryptedRequest = true,
            callback = Callback { args -> answer = (args[0] as ReadableMap).toHashMap() })
        StandInMerchant.waitFor { answer != null }
        return answer!!
    }

    @Test
    fun sealedBankCallAnswersJs() {
        StandInMerchant.signIn()
        val answer = sealedProfileAnswer("2580")

        assertEquals(true, answer[NetworkBridge.RESPONSE_SUCCESS_KEY])
        val profile = (answer[NetworkBridge.RESPONSE_KEY] as Map<*, *>)["data"] as Map<*, *>
        assertEquals("Asha Stores", profile["shopName"])
    }

    @Test
    fun refusedBankCallAnswersJsWithTheServersError() {
        StandInMerchant.signIn()
        val answer = sealedProfileAnswer("1111")

        assertEquals(false, answer[NetworkBridge.RESPONSE_SUCCESS_KEY])
        assertEquals(mapOf(NetworkBridge.ERROR_MSG_KEY to "Incorrect MPIN", NetworkBridge.ERROR_CODE_KEY to 9015.0),
            answer[NetworkBridge.ERROR_KEY])
    }

    @Test
    fun retailersSealedBankCallAnswersJs() {
        StandInMerchant.signedInRetailer()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = BridgePackage().createNativeModules(ReactApplicationContext(host.application))
            .first { it.name == "RNNetworkBridgeRetailer" } as com.zalmevex.apblib.reactnative.bridge.NetworkBridge
        var answer: String? = null

        bridge.createBankRequest(1, "merchant-auth/v1/merchant-profile", null, JavaOnlyMap.of("authValue", "2580"), null,
            true, Callback { args -> answer = args[0] as String })
        StandInMerchant.waitFor { answer != null }

        assertEquals("Asha Stores", JSONObject(answer!!).getJSONObject("data").getString("shopName"))
    }
}
