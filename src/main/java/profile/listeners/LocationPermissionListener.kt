/*
 * Handles the result of a Dexter multi-permission request for the profile screen. When every
 * permission is granted and either the GPS or the network location provider is on, it prepares
 * location updates on the activity and, if triggerLocationUpdates is set, starts them and fetches
 * a location. With no provider on, it shows a dialog whose button hands off to
 * PermissionDialogClickListener. A permanent denial of any permission leads to the settings
 * dialog.
 */
package profile.listeners

import android.app.AlertDialog
import android.content.Context
import android.location.LocationManager
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.util4.CommonUtils2

/**
 * triggerLocationUpdates has two uses: it decides whether a grant also starts updates, and it is
 * passed on as showRationale to the enable-location dialog.
 */
class LocationPermissionListener(
    private val activity: ViewProfileActivity,
    private val triggerLocationUpdates: Boolean
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        val allGranted = report.areAllPermissionsGranted()
        if (allGranted) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // Either provider is enough, and the network provider is only queried when GPS is off.
            if (gpsEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Setup runs on every qualifying grant, even when triggerLocationUpdates is false,
                // so startLocationUpdates is only ever reached after setup.
                activity.setupLocationUpdates()
                if (triggerLocationUpdates) {
                    activity.startLocationUpdates()
                    ViewProfileActivity.fetchLocation(activity)
                }
            } else {

                // callerType 0 selects the location-settings branch of
                // PermissionDialogClickListener, where the forwarded flag picks request code 200
                // when true and 400 when false.
                AlertDialog.Builder(activity).setTitle(activity.getString(R.string.enable_gps))
                    .setMessage(activity.getString(R.string.required_for_this_app))
                    .setCancelable(true)
                    .setPositiveButton(
                        activity.getString(R.string.enable_now),
                        PermissionDialogClickListener(
                            showRationale = triggerLocationUpdates,
                            context = activity,
                            callerType = 0
                        )
                    )
                    .show()
            }
        }


        // This check sits outside the grant branch, so it runs on every report; a permanently
        // denied permission also makes allGranted false, so only the settings dialog appears then.
        if (report.isAnyPermissionPermanentlyDenied) {
            CommonUtils2.showSettingsDialog(activity)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest?>?,
        token: PermissionToken?
    ) {
        // Continuing without showing a rationale lets Dexter go straight on to the system prompt;
        // a null token continues nothing.
        token?.continuePermissionRequest()
    }
}
