/*
 * Handles the result of a Dexter multi-permission request in one of three ways chosen by mode,
 * with target holding a different object for each. For location it checks that a location provider
 * is on, then either asks the user to enable GPS or starts fused location updates on the current
 * looper. For network security it posts a verdict to a NetworkConnectivityLiveData, judged from
 * the Wi-Fi scan result for the connected SSID. Any other mode answers a React Native Promise with
 * whether location can be used. In the location and network modes a permanently denied permission
 * leads to a settings dialog.
 */
package app.util4

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.pridelor.merchant.R
import com.pridelor.merchant.utils.InternetConnectivityLiveData
import com.facebook.react.bridge.Promise
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import analytics.AppHelpers
import app.callbacks2.LocationUpdateCallback
import app.dialog.DialogClickListener
import app.permission.PermissionDialogs

/**
 * The type target must have depends on mode: an Activity or null for MODE_LOCATION, a
 * NetworkConnectivityLiveData for MODE_NETWORK_SECURITY, and a Promise for any other value,
 * because each handler casts it.
 */
class PermissionResultHandler(
    val context: Context?,
    val target: Any?,
    val mode: Int
) : MultiplePermissionsListener {

    /**
     * Any mode other than these two selects the Promise-based handleFetchLocation path.
     */
    companion object {
        const val MODE_LOCATION = 0
        const val MODE_NETWORK_SECURITY = 1
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<com.karumi.dexter.listener.PermissionRequest>?,
        token: com.karumi.dexter.PermissionToken?
    ) {
        // Every branch continues the request, so no rationale of this class's own is shown before
        // the system asks again.
        when (mode) {
            MODE_LOCATION -> token?.continuePermissionRequest()
            MODE_NETWORK_SECURITY -> token?.continuePermissionRequest()
            else -> token?.continuePermissionRequest()
        }
    }

    /**
     * The report is treated as non-null in every mode.
     */
    override fun onPermissionsChecked(report: com.karumi.dexter.MultiplePermissionsReport?) {
        when (mode) {
            MODE_LOCATION -> handleLocation(report!!)
            MODE_NETWORK_SECURITY -> handleNetworkSecurity(report!!)
            else -> handleFetchLocation(report!!)
        }
    }

    private fun handleLocation(report: com.karumi.dexter.MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // Either the GPS or the network provider being enabled counts as location being on.
            val statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            if (!statusOfGPS) {
                // The dialog cannot be dismissed by back or an outside tap, so the user has to
                // pick one of the two buttons.
                context?.let { ctx ->
                    AlertDialog.Builder(ctx)
                        .setTitle(ctx.getString(R.string.enable_gps))
                        .setMessage(ctx.getString(R.string.required_for_this_app))
                        .setCancelable(false)
                        .setNegativeButton(ctx.getString(R.string.cancel_option), DialogClickListener(21))
                        .setPositiveButton(ctx.getString(R.string.enable_now), DialogClickListener(22))
                        .show()
                }
            } else {
                // The client stays null when target is null, and then no updates are requested.
                var client: FusedLocationProviderClient? = null
                val activity = target as Activity?
                if (activity != null) {
                    client = LocationServices.getFusedLocationProviderClient(activity)
                }

                // Interval values are milliseconds: updates are wanted every 900000 ms, or 15
                // minutes, but are accepted as often as every 2000 ms.
                val locationRequest = LocationRequest().setInterval(900000L).setFastestInterval(2000L)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Updates are delivered on this thread's looper, so a thread without one
                    // requests nothing.
                    val looper = Looper.myLooper()
                    if (looper != null && client != null) {
                        client.requestLocationUpdates(locationRequest, LocationUpdateCallback(1), looper)
                    }
                }
            }
        }

        // This check is separate from the grant branch, so a report where some permissions were
        // granted and others permanently denied can still open the settings dialog.
        if (report.isAnyPermissionPermanentlyDenied()) {
            context?.let { CommonUtils2.showSettingsDialog(it) }
        }
    }

    private fun handleNetworkSecurity(report: com.karumi.dexter.MultiplePermissionsReport) {
        // Null when context is not an AppCompatActivity, which suppresses the settings dialog
        // below.
        val activity = context as? AppCompatActivity

        // Unsecure until a scan result shows the connected network uses WPA: a denied permission or
        // no scan result for the SSID leaves this verdict, which a match below replaces.
        NetworkConnectivityLiveData.secureNetworkFlag = false
        (target as NetworkConnectivityLiveData).postValue(InternetConnectivityLiveData.NetworkSecurity.UNSECURE)

        if (report.areAllPermissionsGranted()) {
            val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val wifiInfo = wifiManager.connectionInfo
            // WifiInfo returns a UTF-8 SSID wrapped in double quotes, which are stripped before
            // comparing with ScanResult.SSID.
            val ssid = wifiInfo.ssid

            val scanResults = wifiManager.scanResults
            // Each matching result overwrites the verdict, so when several access points share the
            // SSID the last one in the scan list decides.
            scanResults?.forEach { it: ScanResult ->
                if (ssid.replace("\"", "") == it.SSID) {
                    val capabilities = it.capabilities

                    // Any capability string containing WPA counts as secure; anything else, such as
                    // a WEP or open network, is unsecure.
                    if (capabilities.contains("WPA2")
                        || capabilities.contains("WPA3")
                        || capabilities.contains("WPA")
                    ) {
                        NetworkConnectivityLiveData.secureNetworkFlag = true
                        (target as NetworkConnectivityLiveData)
                            .postValue(InternetConnectivityLiveData.NetworkSecurity.SECURE)
                    } else {
                        NetworkConnectivityLiveData.secureNetworkFlag = false
                        (target as NetworkConnectivityLiveData)
                            .postValue(InternetConnectivityLiveData.NetworkSecurity.UNSECURE)
                    }
                }
            }
        }

        // Only show the settings dialog while the activity is still alive
        if (report.isAnyPermissionPermanentlyDenied()) {
            if (activity != null) {
                if (!activity.isFinishing) {
                    // A failure while showing the dialog is logged instead of propagating to
                    // Dexter.
                    try {
                        CommonUtils2.showSettingsDialog(activity)
                    } catch (e: Exception) {
                        AppHelpers.logError(
                            PermissionResultHandler::class.java.simpleName,
                            "javaClass.simpleName",
                            e,
                            PermissionResultHandler::class.java.simpleName,
                            "checkNetworkTypeSecurity"
                        )
                    }
                }
            }
        }
    }

    /**
     * Resolves the Promise with true only when every permission is granted and a location provider
     * is enabled. Every other outcome resolves it with false.
     */
    private fun handleFetchLocation(report: com.karumi.dexter.MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            if (statusOfGPS) {
                (target as Promise).resolve(true)
            } else {
                // The Promise is resolved with false right after the dialog is shown, without
                // waiting for the user's choice.
                context?.let { ctx ->
                    AlertDialog.Builder(ctx)
                        .setTitle(ctx.getString(R.string.enable_gps))
                        .setMessage(ctx.getString(R.string.required_for_this_app))
                        .setCancelable(false)
                        .setNegativeButton(ctx.getString(R.string.cancel_option), DialogClickListener(21))
                        .setPositiveButton(ctx.getString(R.string.enable_now), DialogClickListener(22))
                        .show()
                }

                (target as Promise).resolve(false)
            }
        }

        // A permanent denial also opens settings with a location-specific message, while an
        // ordinary denial only resolves false.
        if (report.isAnyPermissionPermanentlyDenied()) {
            (target as Promise).resolve(false)

            context?.let { ctx ->
                PermissionDialogs.showSettingsDialog(ctx, ctx.getString(R.string.current_location_permission))
            }
        } else if (!report.areAllPermissionsGranted()) {
            (target as Promise).resolve(false)
        }
    }
}
