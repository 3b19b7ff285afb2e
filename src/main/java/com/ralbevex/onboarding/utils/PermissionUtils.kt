/*
 * Checks and requests fine-location permission and whether location providers are on, and shows
 * non-cancelable dialogs that send the user to system location settings. In both dialogs, the
 * enable button routes to a handler that opens settings through the application's current activity
 * rather than the dialog's context. That handler acts only when the activity's caller passes the
 * package check. The cancelable variant adds a button that just dismisses, while the other offers
 * no way out except settings.
 */
package com.ralbevex.onboarding.utils

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.bootstrap.MerchantApplication
import com.pridelor.merchant.R

@StabilityInferred(parameters = 0)
object PermissionUtils {
    fun isAccessFineLocationGranted(context: Context?): Boolean {
        // A null context counts as not granted.
        return if (context != null) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else false
    }

    fun isLocationEnabled(context: Context?): Boolean {
        val locationManager: LocationManager? = if (context != null) {
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        } else {
            null
        }
        if (locationManager == null) return false
        // Either the GPS or the network provider being on counts as enabled, and a null context
        // gives false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun requestAccessFineLocationPermission(activity: AppCompatActivity, requestId: Int) {
        // The outcome arrives later in the activity's permission-result callback, tagged with
        // requestId.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            requestId
        )
    }

    fun showCancelableGPSDialog(context: Context?) {
        if (context != null) {
            // setCancelable(false) blocks back-press and outside-touch dismissal, so the user must
            // pick one of the two buttons.
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enable_gps))
                .setMessage(context.getString(R.string.required_for_this_app))
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.cancel_option)) { di, whichButton -> dismissCancelableGPSDialog(di, whichButton) }
                .setPositiveButton(context.getString(R.string.enable_now)) { di, whichButton -> enableGpsFromCancelableDialog(di, whichButton) }
                .show()
        }
    }

    fun dismissCancelableGPSDialog(di: DialogInterface?, whichButton: Int) {
        if (di != null) {
            di.dismiss()
        }
    }

    fun enableGpsFromCancelableDialog(di: DialogInterface?, whichButton: Int) {
        // Uses the current activity instead of di, so nothing opens if no activity is current.
        val context = MerchantApplication.currentActivity
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // callingPackage is null when the activity was not started for a result, and that case is
        // allowed through.
        val callingPackageName = if(context!= null) context.callingPackage else null
        if (callingPackageName == null ||
            listOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation",
            ).contains(callingPackageName)
        ) {
            // The dialog closes through AlertDialog's default button handling, not here.
            context?.startActivity(intent)
        }

    }

    fun showGPSNotEnabledDialog(context: Context?) {
        if (context != null) {
            // Only a positive button exists and cancel is off, so settings is the sole exit.
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enable_gps))
                .setMessage(context.getString(R.string.required_for_this_app))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.enable_now)) { di, whichButton -> enableGpsFromNotEnabledDialog(di, whichButton) }
                .show()
        }
    }

    /**
     * Applies the same caller check as enableGpsFromCancelableDialog, so both package lists need to change
     * together.
     */
    fun enableGpsFromNotEnabledDialog(di: DialogInterface?, whichButton: Int) {
        val context = MerchantApplication.currentActivity
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        val callingPackageName = if(context!= null) context.callingPackage else null
        if (callingPackageName == null ||
            listOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            ).contains(callingPackageName)
        ) {
            context?.startActivity(intent)
        }

    }
}
