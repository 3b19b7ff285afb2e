/*
 * Lets JavaScript issue bank API requests through CmsApiRequest under the module name
 * RNNetworkBridgeRetailer. createBankRequest maps the numeric method to GET or POST, converts the
 * matching map to JSON and builds the request. It then invokes the JS callback with the response
 * once the request's listener fires.
 */
package com.zalmevex.apblib.reactnative.bridge

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import app.apy.ApyBaseRequest
import cms.requests.CmsApiRequest
import bridgeutils.BridgeJsonUtils
import org.json.JSONObject

class NetworkBridge(context: ReactApplicationContext?) : ReactContextBaseJavaModule(context) {
    /**
     * label is the number JS sends for the method.
     */
    enum class RequestType(val label: Int) {
        GET(0), POST(1);
    }

    @ReactMethod
    fun createBankRequest(
        methodTypeInt: Int,
        url: String?,
        queryParam: ReadableMap?,
        payload: ReadableMap?,
        rnAdditionalHeaders: ReadableMap?,
        isEncryptedRequest: Boolean?,
        callback: Callback
    ) {
        val requestType: Int
        val request: JSONObject
        // Only 0 selects GET and sends queryParam. Any other value, for example 5, is treated as
        // POST and sends payload, so the other map is ignored.
        if (methodTypeInt == RequestType.GET.label) {
            requestType = 0
            request = BridgeJsonUtils.convertMapToJson(queryParam)
        } else {
            requestType = 1
            request = BridgeJsonUtils.convertMapToJson(payload)
        }

        val apbRequest: ApyBaseRequest =
            CmsApiRequest(requestType, request, url ?: "", rnAdditionalHeaders, isEncryptedRequest
                ?: true)
        apbRequest.performRequest().addListener { response -> callback.invoke(response) }
    }

    override fun getName(): String {
        return "RNNetworkBridgeRetailer"
    }
}
