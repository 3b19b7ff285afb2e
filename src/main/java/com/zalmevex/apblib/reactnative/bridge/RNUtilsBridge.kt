/*
 * Lets JavaScript close the activity hosting it through the module name RNUtilsRetailer.
 */
package com.zalmevex.apblib.reactnative.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNUtilsBridge(val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext) {

    override fun getName(): String = "RNUtilsRetailer"

    /**
     * Closes current react native activity
     */
    @ReactMethod
    fun finishActivity() {
        // When no activity is attached, the call is skipped.
        currentActivity?.finish()
    }
}
