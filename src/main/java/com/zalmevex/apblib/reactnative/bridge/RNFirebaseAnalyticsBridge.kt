/*
 * Forwards an event name and its parameter map from JavaScript to AnalyticsLogger.sendEvent, first
 * copying each map entry into an Android Bundle as a string.
 */
package com.zalmevex.apblib.reactnative.bridge

import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import analytics.AnalyticsLogger

class RNFirebaseAnalyticsBridge(reactApplicationContext: ReactApplicationContext): ReactContextBaseJavaModule(reactApplicationContext) {
    override fun getName(): String = "RNFirebaseAnalyticsBridge"

    /**
     *
     * @param eventName Send specified event to Firebase analytics
     */
    @ReactMethod
    fun logEvent(eventName: String, rmap: ReadableMap?) {
        val bundle = Bundle()
        // A null map leaves the iterator null, so the loop is skipped and the event is still sent
        // with an empty bundle.
        val rit = rmap?.keySetIterator()
        rit?.let {
            while(it.hasNextKey()) {
                val key = it.nextKey()
                // Each value is stored as a string, so every entry in the bundle is a string.
                val value = when (rmap?.getType(key)) {
                    ReadableType.String -> rmap?.getString(key)
                    // Numbers arrive as Double, so an integer 5 from JavaScript is stored as the
                    // string "5.0".
                    ReadableType.Number -> rmap?.getDouble(key)?.toString()
                    ReadableType.Boolean -> rmap?.getBoolean(key)?.toString()
                    else -> null
                }
                // Null, map and array values reach the else branch, so their key is still stored,
                // but with a null string.
                bundle.putString(key, value)
            }
        }
        AnalyticsLogger.sendEvent(eventName, bundle)
    }

}
