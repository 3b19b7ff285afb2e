package com.pridelor.merchant.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData

/**
 * Emits whether the active network is secure: mobile data always is, Wi-Fi only when the access
 * point uses WPA (WEP counts as unsecure).
 */
open class InternetConnectivityLiveData(val appContext: Context) :
    LiveData<InternetConnectivityLiveData.NetworkSecurity>() {

    val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Network types other than Wi-Fi and mobile post nothing, so observers keep the previous value.
     */
    fun checkNetworkTypeSecurity(context: Context, networkInfo: NetworkInfo) {
        when (networkInfo.type) {
            ConnectivityManager.TYPE_MOBILE -> postValue(NetworkSecurity.SECURE)
            ConnectivityManager.TYPE_WIFI -> postValue(
                if (isWifiEncrypted(context)) NetworkSecurity.SECURE else NetworkSecurity.UNSECURE
            )
        }
    }

    private fun isWifiEncrypted(context: Context): Boolean {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return try {
            val bssid = wifiManager.connectionInfo?.bssid
            val capabilities = wifiManager.scanResults.firstOrNull { it.BSSID == bssid }?.capabilities ?: ""
            capabilities.contains("WPA")
        } catch (e: SecurityException) {
            // Without the location permission no scan results can be read.
            false
        }
    }

    override fun onActive() {
        super.onActive()
        connectivityManager.activeNetworkInfo?.also {
            if (it.isConnected) {
                checkNetworkTypeSecurity(appContext, it)
            }
        }
    }

    /**
     * isSecure is the flag fixed per constant: true only for SECURE.
     */
    enum class NetworkSecurity(val isSecure: Boolean) {
        SECURE(true), UNSECURE(false)
    }
}
