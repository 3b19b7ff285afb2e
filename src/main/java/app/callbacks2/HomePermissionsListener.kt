/*
 * Reacts to a multi-permission request by starting fused location updates for the screen held in
 * target, or by prompting the user when location services are off or a permission is permanently
 * denied. onPermissionRationaleShouldBeShown lets the request continue whenever a token is given,
 * and onPermissionsChecked then runs the same sequence for each type: check that every permission
 * was granted, check that location is on, build a high-accuracy request and register a callback.
 * The types differ in the callback they register, the looper it runs on, how they detect that
 * location is off, and the dialogs they show.
 */
package app.callbacks2

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pridelor.merchant.webview.WebViewActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ralbevex.syrovex.ui.SyroVexActivity
import app.base.DialogClickListener
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import app.util4.DismissDialogListener
import app.util4.SettingsOpenListener
import kotlin.jvm.internal.Ref

/**
 * Type 0 expects a HomeFragment, 1 a WebViewActivity and any other value a SyroVexActivity.
 */
class HomePermissionsListener(
    val target: Any,
    val type: Int
) : MultiplePermissionsListener {
    /**
     * Each type continues the request without showing a rationale of its own; a null token does
     * nothing.
     */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        when(type) {
            0 -> { if (token != null)token.continuePermissionRequest()}
            1 -> token?.continuePermissionRequest()
            else -> { if (token != null) token.continuePermissionRequest()}
        }
    }

    /**
     * Types 0 and 1 dereference report with !!, so a null report throws; the other type treats
     * null as neither granted nor denied and does nothing.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {

        when(type) {
            0-> {
                // The granted and permanently-denied checks are separate ifs, not else-if, so both
                // are evaluated on every call.
                if (report!!.areAllPermissionsGranted()) {
                    val fragment = target as HomeFragment
                    // fragment.context is null while the fragment is detached, and it is passed to
                    // isLocationEnabled as it is.
                    if (CommonUtils2.isLocationEnabled(fragment.context)) {
                        //Our app can proceed step further for Location use case.
                        val locationRequest: LocationRequest =
                            LocationRequest().setInterval(900000L)
                                .setFastestInterval(2000L)
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                        // The request above asks for an update every 900000 ms (15 minutes) but
                        // accepts updates as often as every 2000 ms (2 seconds); all three
                        // branches use these same settings. The client is null when the fragment
                        // has no activity, and then the safe call below registers nothing.
                        val fusedLocationProviderClient = fragment.activity?.let {
                            LocationServices.getFusedLocationProviderClient(it)
                        }
                        // Either fine or coarse permission is enough; a null context makes both
                        // comparisons null, which never equals PERMISSION_GRANTED, so no updates
                        // are requested.
                        if (fragment.context?.let {
                                ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
                            } == PackageManager.PERMISSION_GRANTED || fragment.context?.let {
                                ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION)
                            } == PackageManager.PERMISSION_GRANTED
                        ) {
                            // Updates go to LocationUpdateCallback(0) on the main looper.
                            fusedLocationProviderClient?.requestLocationUpdates(
                                locationRequest, LocationUpdateCallback(0),
                                Looper.getMainLooper()
                            )
                        }
                    } else {
                        CommonUtils2.showGpsDisabledDialog(fragment.context)
                    }
                }
                // The dialog is shown only while the fragment has a context, and the fragment
                // itself is passed along with it.
                if (report.isAnyPermissionPermanentlyDenied) {

                    val fragment = target as HomeFragment
                    fragment.context?.let { CommonUtils2.showPermissionDialog(it, fragment) }
                }
            }

            1-> {
                if (report!!.areAllPermissionsGranted()) {
                    val activity = target as WebViewActivity
                    // The activity itself is used as the context here and for the client below.
                    if (CommonUtils2.isLocationEnabled(activity)) {
                        //Our app can proceed step further for Location use case.
                        val locationRequest: LocationRequest =
                            LocationRequest().setInterval(900000L)
                                .setFastestInterval(2000L)
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                        // Saved coordinates are stored encrypted; a value that fails to decrypt is shown as empty
                        val savedLatitude = PrefsHelper.prefs?.getString("latitude", "")
                        var latitude: String? = ""
                        try {
                            latitude = CryptoUtils.decrypt(savedLatitude, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        } catch (e: Exception) {
                        }
                        val savedLongitude = PrefsHelper.prefs?.getString("longitude", "")
                        var longitude: String? = ""
                        try {
                            longitude = CryptoUtils.decrypt(savedLongitude, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        } catch (e: Exception) {
                        }
                        // The string is placed in a mutable holder, so the callback built below
                        // gets the same holder object rather than a copy of the text; decrypted
                        // values "1.5" and "2.5" give "lat = 1.5, long = 2.5".
                        val geoLocation = Ref.ObjectRef<String>()
                        geoLocation.element = "lat = $latitude, long = $longitude"
                        val fusedLocationProviderClient: FusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(activity)
                        if (ActivityCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                                activity, Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {

                        }
                        // The callback here is app.webbridge.LocationUpdateCallback, built from
                        // the activity and the holder, which is not the LocationUpdateCallback
                        // class used by the other two branches; updates arrive on the main looper.
                        fusedLocationProviderClient.requestLocationUpdates(
                            locationRequest, app.webbridge.LocationUpdateCallback(activity, geoLocation),
                            Looper.getMainLooper()
                        )
                    } else {
                        CommonUtils2.showGpsDisabledDialog(activity)
                    }
                }

                // This branch uses CommonUtils2.showSettingsDialog, not the showPermissionDialog
                // used for type 0.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    val activity = target as WebViewActivity
                    CommonUtils2.showSettingsDialog(activity)
                }
            }

            else-> {
                // The cast happens before report is checked, so a target of another class throws
                // even when report is null.
                val activity = target as SyroVexActivity
                if (report?.areAllPermissionsGranted() == true) {
                    val locationManager =
                        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                    // Location counts as on when either the GPS or the network provider is
                    // enabled, read straight from LocationManager rather than through
                    // CommonUtils2.isLocationEnabled.
                    val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                    if (isLocationEnabled) {
                        //Our app can proceed step further for Location use case.

                        val locationRequest: LocationRequest =
                            LocationRequest().setInterval(900000L)
                                .setFastestInterval(2000L)
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                        val fusedLocationProviderClient: FusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(activity)

                        if (ActivityCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {

                            // Registers LocationUpdateCallback(2) on the calling thread's looper,
                            // unlike the main looper used by the other two branches.
                            fusedLocationProviderClient
                                .requestLocationUpdates(
                                    locationRequest,
                                    LocationUpdateCallback(2),
                                    Looper.myLooper()
                                )
                        }
                    } else {
                        // A cancelable enable-GPS dialog is built here, with only a positive
                        // button, which DialogClickListener(14) handles.
                        AlertDialog.Builder(activity)
                            .setTitle(activity?.getString(R.string.enable_gps))
                            .setMessage(activity?.getString(R.string.required_for_this_app))
                            .setCancelable(true)
                            .setPositiveButton(activity?.getString(R.string.enable_now),
                                DialogClickListener(14)
                            )
                            .show()

                    }
                }

                if (report?.isAnyPermissionPermanentlyDenied() == true) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.need_permission_title))
                    builder.setMessage(activity.getString(R.string.permission_description))
                    // The dialog is created before its buttons are set, so each button listener
                    // can be given the dialog instance it acts on.
                    val dialog = builder.create()
                    // With cancelling off, back presses and outside touches do not close the
                    // dialog, so the user has to pick one of the two buttons.
                    dialog.setCancelable(false)
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        activity.getString(R.string.go_to_settings_option),
                        SettingsOpenListener(dialog, activity, 1)
                    )
                    dialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        activity.getString(R.string.cancel_option),
                        DismissDialogListener(dialog, 2)
                    )
                    dialog.show()
                }
            }

        }
    }
}
