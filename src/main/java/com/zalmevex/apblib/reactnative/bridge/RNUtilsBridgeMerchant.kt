/*
 * Registers a React Native module under the name RNUtils that offers device and navigation helpers
 * to JavaScript; its callback-based methods reply with a single fixed value, either null or false.
 */
package com.zalmevex.apblib.reactnative.bridge

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNUtilsBridgeMerchant constructor(val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext) {

    override fun getName(): String = "RNUtils"

    /**
     * Returns whether the build is debuggable
     *
     * @return boolean value
     */

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isDebuggable(): Boolean {
        // Because the method is registered as blocking synchronous, JavaScript gets this Boolean
        // as a direct return value rather than through a callback.
        return "release".equals("debug", ignoreCase = true)
    }

    @ReactMethod
    fun getFileSizeBytes(filePath: String, callback: Callback) {
        callback.invoke(null)
    }
    @ReactMethod
    fun getDimension(dimensionCallback: Callback) {
        dimensionCallback.invoke(null)
    }

    @ReactMethod
    fun hasNavBar(callback: Callback) {
        // Reports false no matter which device runs the code.
        callback.invoke(false)

    }

    @ReactMethod
    fun openUrlWith(url: String) {

    }

    @ReactMethod
    fun openWebView(url: String) {

    }
    /**
     * Closes current react native activity
     */
    @ReactMethod
    fun finishActivity() {
        currentActivity?.finish()
    }
}
