/*
 * Registers a React Native module named RNNetworkBridge. Its createBankRequest accepts a full set
 * of request options but has an empty body, so the callback is never invoked.
 */
package com.zalmevex.apblib.reactnative.bridge

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class NetworkBridgeMerchant(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        // This name differs from NetworkBridge's RNNetworkBridgeRetailer, so the two modules can
        // be registered side by side.
        return "RNNetworkBridge"
    }

    @ReactMethod
    fun createBankRequest(
        methodTypeInt: Int,
        url: String,
        queryParam: ReadableMap? = null,
        payload: ReadableMap? = null,
        rnAdditionalHeaders: ReadableMap? = null,
        needToHaveSecuredHost: Boolean = false,
        connectionTimeout: Int = -1,
        socketTimeout: Int = -1,
        isRestApi: Boolean = false,
        isEncryptedRequest: Boolean = false,
        callback: Callback
    ) {
        // No request is made from this bridge
    }
}
