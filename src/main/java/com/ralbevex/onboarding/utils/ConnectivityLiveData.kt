/*
 * Publishes whether the current connection counts as secure, as a LiveData value kept in step with
 * a shared flag. While observed, it checks the active network once and registers a network
 * callback whose onAvailable reruns the same check, and onInactive unregisters that callback.
 * Mobile data is posted as SECURE directly. Wi-Fi first needs location permissions through Dexter,
 * then matches the connected SSID against scan results and judges security from the capability
 * string of the matching scan result. The broadcast receiver routes connectivity-change intents
 * into the same check.
 */
package com.ralbevex.onboarding.utils

import android.Manifest
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LiveData
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ralbevex.onboarding.ui.OnBoardingActivity

class ConnectivityLiveData(val context: Context) : LiveData<ConnectivityLiveData.NetworkSecurity>() {

    /**
     * Assigned by each getConnectivityManagerCallback call in onActive, so onInactive relies on
     * onActive having run first; otherwise reading it throws.
     */
    private lateinit var networkCallback: NetworkCallback
    private val action = "android.net.conn.CONNECTIVITY_CHANGE"

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == action) notifyNetworkStatus()
        }
    }

    private fun getConnectivityManagerCallback(): NetworkCallback {
        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Reads the active network rather than the one passed in, and skips the check when
                // there is none.
                connectivityManager.activeNetworkInfo?.apply {
                    checkNetworkTypeSecurity(context,this)
                }
            }

            override fun onLost(network: Network) {
            }
        }
        return networkCallback
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun lollipopNetworkAvailableRequest() {
        val builder = NetworkRequest.Builder().apply {
            // Both transports on one request match a network with either one, so both cellular and
            // Wi-Fi networks trigger the callback.
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        connectivityManager.registerNetworkCallback(builder.build(), getConnectivityManagerCallback())
    }

    private fun notifyNetworkStatus() {
        // Does nothing when there is no active network or it is not connected, which leaves the
        // last posted value in place.
        connectivityManager.activeNetworkInfo?.apply {
            if (isConnected) {
                checkNetworkTypeSecurity(context,this)
            }
        }
    }

    /**
     * Network types other than mobile and Wi-Fi post nothing. postValue is used because the
     * callbacks may run off the main thread.
     */
    fun checkNetworkTypeSecurity(context: Context,networkInfo: NetworkInfo){
        when (networkInfo.type) {
            ConnectivityManager.TYPE_MOBILE ->{
                isSecureNetWork = true
                OnBoardingActivity.isShowDialog = true
                postValue(NetworkSecurity.SECURE)
            }
            ConnectivityManager.TYPE_WIFI -> {
                Dexter.withContext(context).withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ).withListener(object : MultiplePermissionsListener {
                    // If any location permission is denied, nothing is posted and the previous
                    // value stays.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // check if all permissions are granted
                        if (report!!.areAllPermissionsGranted()) {
                            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                            val wInfo = wifiManager.connectionInfo
                            val networkSSID = wInfo.ssid
                            val wifiscan = wifiManager.getScanResults()
                            wifiscan?.let {
                                // Every scan result with the same SSID posts a value, so when
                                // there are duplicates the last match decides; no match posts
                                // nothing.
                                for (wifiScanResult in wifiscan) {
                                    // The connected SSID comes back wrapped in quotes, for example
                                    // "HomeNet" with the quotes, while scan results hold HomeNet
                                    // bare; stripping the quotes lets them match.
                                    val scannedSSID = networkSSID.replace("\"", "")
                                    if (scannedSSID == wifiScanResult.SSID) {
                                        val networkCapabilities = wifiScanResult.capabilities
                                        // A WPA2, WPA3 or WPA marker counts as secure. A WEP
                                        // network or one with none of these is UNSECURE.
                                        if (networkCapabilities.contains("WPA2")) {
                                            isSecureNetWork = true
                                            postValue(NetworkSecurity.SECURE)
                                        } else if (networkCapabilities.contains("WPA3")) {
                                            isSecureNetWork = true
                                            postValue(NetworkSecurity.SECURE)
                                        } else if (networkCapabilities.contains("WPA")) {
                                            isSecureNetWork = true
                                            postValue(NetworkSecurity.SECURE)
                                        } else if (networkCapabilities.contains("WEP")) {
                                            isSecureNetWork = false
                                            postValue(NetworkSecurity.UNSECURE)
                                        } else {
                                            isSecureNetWork = false
                                            postValue(NetworkSecurity.UNSECURE)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest?>?,
                        token: PermissionToken?
                    ) {
                        // Continues to the system prompt instead of showing a rationale first.
                        token?.continuePermissionRequest()
                    }
                }).withErrorListener { }
                    .onSameThread().check()
            }
        }
    }

    public override fun onActive() {
        super.onActive()
        // Pushes the current state at once, before any callback fires.
        notifyNetworkStatus()
        // From API 24 only the default network is tracked; older versions watch any cellular or
        // Wi-Fi network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            connectivityManager.registerDefaultNetworkCallback(getConnectivityManagerCallback())
        else
            lollipopNetworkAvailableRequest()
    }

    public override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    companion object {
        /**
         * Shared by all instances and overwritten by each check, alongside the posted value.
         */
        var isSecureNetWork = true
    }

    enum class NetworkSecurity(val isSecure:Boolean){
        SECURE(true), UNSECURE(false)
    }
}
