/*
 * Turns Dexter's multi-permission result into a true or false answer on a React Native promise
 * about camera access. When every requested permission is granted, the promise resolves true only
 * if CAMERA itself is granted for the activity. A permanent denial resolves false and opens the
 * settings dialog from PermissionDialogs, and any other denial resolves false. Rationale prompts
 * are skipped by continuing the request at once.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pridelor.merchant.R
import com.facebook.react.bridge.Promise
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class CameraPermissionListener(
    val activity: Activity?,
    val context: Context?,
    val promise: Promise
) :
    MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // Both report and, below, activity are asserted non-null, so a null value throws instead
        // of settling the promise.
        if (report!!.areAllPermissionsGranted()) {
            //all permissions granted complete the permission request
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                promise.resolve(true)
            } else {
                promise.resolve(false)
            }
        }
        if (report.isAnyPermissionPermanentlyDenied) {
            // show alert dialog navigating to Settings
            promise.resolve(false)
            // The settings dialog appears only when a context was supplied, but the promise has
            // already been resolved false either way.
            context?.let {
                val msg = it.getString(R.string.camera_permission_description)
                PermissionDialogs.showSettingsDialog(it, msg)
            }
        } else if (!report.areAllPermissionsGranted()) {
            promise.resolve(false)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        list: List<PermissionRequest?>?,
        permissionToken: PermissionToken?
    ) {
        permissionToken?.continuePermissionRequest()
    }
}
