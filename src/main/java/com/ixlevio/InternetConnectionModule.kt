/*
 * Tells JavaScript, through a promise, whether the active network has a Wi-Fi or cellular
 * transport; each call resolves the promise with a boolean.
 */
package com.ixlevio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class InternetConnectionModule(val reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "InternetConnectionModule"

    /**
     * activeNetwork needs API 23 (M).
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @ReactMethod
    fun isConnected(promise: Promise) {
        val connectivityManager = reactContext.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // With no active network the capabilities come back null and the promise resolves false.
        val connection = connectivityManager.getNetworkCapabilities(activeNetwork)

        // Only Wi-Fi and cellular count, so Ethernet or other transports resolve false. Having
        // either transport counts as connected, with no check that the network actually reaches
        // the internet.
        if (connection != null) {
            if (connection.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                promise.resolve(true)
                return
            } else if (connection.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                promise.resolve(true)
                return
            }
        }
        promise.resolve(false)
    }

}
