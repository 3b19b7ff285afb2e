/*
 * Exposes one React Native method that gathers three key strings from Keys into a single JSON
 * object, passes it through d_2.G and hands the result to a JavaScript callback. The object is
 * built, converted and delivered in one synchronous call, with no state kept between calls.
 */
package com.ixlevio

import com.bumptech.glide.d_2
import com.ixlevio.constants.Keys
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import org.json.JSONObject
import org.json.JSONException

class CurrAccModule(val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext) {

    override fun getName(): String {
        return "CurrAccModule"
    }

    /**
     * Returns caCharsKey, caPublicKey and caMobilePublicKey from [Keys] to the callback.
     */
    @ReactMethod
    fun getCurrentAccountKeys(callback: Callback) {
        val finalJsonResult = JSONObject()
        val caCharsKey = Keys.caCharsKey()
        // A failed put is swallowed, so that key is left out of the object while the other keys
        // are still added.
        try {
            finalJsonResult.put("caCharsKey", caCharsKey)
        } catch (e: JSONException) {

        }

        val caPublicKey = Keys.caPublicKey()
        try {
            finalJsonResult.put("caPublicKey", caPublicKey)
        } catch (e: JSONException) {

        }

        val caMobilePublicKey = Keys.caMobilePublicKey()
        try {
            finalJsonResult.put("caMobilePublicKey", caMobilePublicKey)
        } catch (e: JSONException) {

        }

        val responseWMap = d_2.G(finalJsonResult)
        // The callback is invoked exactly once per call, even if every put failed and the object
        // is empty.
        callback.invoke(responseWMap)
    }
}
