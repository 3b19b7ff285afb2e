package com.garnerex.aeps.feature.elralio.view.base

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zalmevex.apblib.BaseEventFragment
import com.garnerex.aeps.feature.elralio.others.callbacks.PermissionCallback
import com.pridelor.merchant.R

/**
 * Asks for the location and Bluetooth permissions the micro ATM flow needs, shows the rationale,
 * settings, Bluetooth and location dialogs (their buttons go through MAtmPermissionClickListener)
 * and reports each grant to the PermissionCallback.
 */
abstract class MAtmPermissionFragment : BaseEventFragment() {

    private var permissionCallback: PermissionCallback? = null
    private var rationaleForBluetooth = false

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) checkLocationPermission()
            else onPermissionDenied(LOCATION_PERMISSIONS)
        }

    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) permissionCallback?.onBluetoothPermissionSuccess()
            else onPermissionDenied(bluetoothPermissions())
        }

    fun setPermissionCallback(permissionCallback: PermissionCallback) {
        this.permissionCallback = permissionCallback
    }

    fun hasLocationPermission(): Boolean = isGranted(LOCATION_PERMISSIONS)

    fun hasBluetoothPermission(): Boolean = isGranted(bluetoothPermissions())

    /**
     * With the permission held, the location service must also be on; otherwise the user is asked
     * to turn it on. Without it, the rationale is shown first when the system asks for one.
     */
    fun checkLocationPermission() {
        if (hasLocationPermission()) {
            if (isLocationEnabled()) permissionCallback?.onLocationPermissionSuccess()
            else showDialog(R.string.location_error, R.string.open_location_settings, MODE_LOCATION_ENABLE)
            return
        }
        if (LOCATION_PERMISSIONS.any { shouldShowRequestPermissionRationale(it) }) {
            rationaleForBluetooth = false
            showDialog(R.string.need_permission_title, R.string.explain_location_permission, MODE_RATIONALE_ALLOW)
        } else {
            locationPermissionLauncher.launch(LOCATION_PERMISSIONS)
        }
    }

    /**
     * With the permission held and the adapter off, the user is asked to turn Bluetooth on.
     */
    fun checkBluetoothPermission() {
        if (hasBluetoothPermission()) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && !adapter.isEnabled) {
                showDialog(R.string.need_permission_title, R.string.matm_bluetooth_permission_description, MODE_BLUETOOTH_ENABLE)
            } else {
                permissionCallback?.onBluetoothPermissionSuccess()
            }
            return
        }
        if (bluetoothPermissions().any { shouldShowRequestPermissionRationale(it) }) {
            rationaleForBluetooth = true
            showDialog(R.string.need_permission_title, R.string.explain_bluetooth_permission, MODE_RATIONALE_ALLOW)
        } else {
            requestBluetoothPermission()
        }
    }

    fun requestBluetoothPermission() {
        bluetoothPermissionLauncher.launch(bluetoothPermissions())
    }

    private fun onPermissionDenied(permissions: Array<String>) {
        // Denied for good (no rationale any more): only the app settings can grant it now.
        if (permissions.none { shouldShowRequestPermissionRationale(it) }) {
            showDialog(R.string.permission_required, R.string.permission_description, MODE_SETTINGS_OPEN)
        }
    }

    private fun isGranted(permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationEnabled(): Boolean {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Positive button takes the given mode, negative the one after it.
     */
    private fun showDialog(title: Int, message: Int, positiveMode: Int) {
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_ok, MAtmPermissionClickListener(this, positiveMode))
            .setNegativeButton(R.string.cancel, MAtmPermissionClickListener(this, positiveMode + 1))
            .show()
    }

    companion object {
        private const val MODE_RATIONALE_ALLOW = 0
        private const val MODE_SETTINGS_OPEN = 2
        private const val MODE_BLUETOOTH_ENABLE = 4
        private const val MODE_LOCATION_ENABLE = 6

        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        private fun bluetoothPermissions(): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
            }

        @JvmStatic
        fun onRationaleDialogAllowClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (fragment.rationaleForBluetooth) fragment.requestBluetoothPermission()
            else fragment.locationPermissionLauncher.launch(LOCATION_PERMISSIONS)
        }

        @JvmStatic
        fun onRationaleDialogDenyClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onSettingsDialogOpenClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
            fragment.startActivity(intent)
        }

        @JvmStatic
        fun onSettingsDialogCancelClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onBluetoothDialogEnableClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }

        @JvmStatic
        fun onBluetoothDialogCancelClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onLocationDialogEnableClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        @JvmStatic
        fun onLocationDialogCancelClicked(fragment: MAtmPermissionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
