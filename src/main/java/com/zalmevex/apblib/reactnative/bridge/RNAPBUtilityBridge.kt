/*
 * Registers a React Native module named RNAPBUtilityBridge whose annotated methods JavaScript can
 * call; each method that takes a Callback replies by invoking it once with a single null value.
 */
package com.zalmevex.apblib.reactnative.bridge

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import java.lang.ref.WeakReference

class RNAPBUtilityBridge(val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext) {
    private var reactApplicationContextWeakReference: WeakReference<ReactApplicationContext>? = WeakReference(mContext)

    override fun getName(): String = "RNAPBUtilityBridge"

    @ReactMethod
    fun goToUpgradeProfile() {

    }

    @ReactMethod
    fun goToEditProfile() {

    }

    @ReactMethod
    fun saveProfileData(merchantName: String, postalCode: String, agentId: String, geoCode: String) {

    }

    @ReactMethod
    fun trackFirebaseEvents(eventName: String, params: ReadableMap? = null) {

    }

    @ReactMethod
    fun trackNetCoreEvents(eventTitle: String, eventName: String) {

    }

    @ReactMethod
    fun getCurrentAccountParams(callback: Callback) {
        // JavaScript receives null as the only callback argument, so callers get no account data
        // through this path.
        callback.invoke(null)
    }

    @ReactMethod
    fun getbankUtilitiesParams(callback: Callback) {
        callback.invoke(null)
    }

    @ReactMethod
    fun getBankUtilitiesAdditionParameter(headerCallback: Callback) {
        headerCallback.invoke(null)
    }
    fun getFessionId(): String = ""


    @ReactMethod
    fun getFessionId(callback: Callback) {
        callback.invoke(null)
    }
}
