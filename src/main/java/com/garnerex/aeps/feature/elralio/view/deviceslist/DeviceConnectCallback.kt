/*
 * Reports the result of connecting to the device the user picked from the list back to the
 * devices-list fragment. The fragment passes it to iPos.connectDevice together with that device.
 * When the code is 0 it enables Proceed, refreshes the device's row and saves its MAC, name and
 * model as the last paired device. Any other code shows a toast. In both cases the progress dialog
 * is dismissed first.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import androidx.core.content.ContextCompat
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.IN_CONNEC_DEVICE_CONN_SUCC
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.IN_CONNEC_DEVICE_CONN_SUCC_AGAIN_SCANNING
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.IN_CONNEC_DEVICE_FAILED_TO_CONN
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.IN_CONNEC_DEVICE_RES
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_MAC
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_MODEL
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_NAME
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.pridelor.merchant.R

class DeviceConnectCallback(val fragment: MAtmDevicesListFragment, val deviceDetailResult: DeviceDetailModal) : ElraLioCallBack {
    /**
     * errorCode 0 is the only success case; every non-zero value takes the failure branch, and the
     * data argument is never read.
     */
    override fun data(errorCode: Int, data: Any) {
        try {
            // Hidden before anything else, so the spinner stops even if a later step throws.
            fragment.setProgressBarVisibility(false)
            MAtmLogger.e(getTAG(), IN_CONNEC_DEVICE_RES, null)
            // Any exception in either branch, such as requireContext() on a detached fragment or
            // the activity cast below, is caught at the bottom and only logged.
            if (errorCode == 0) {
                MAtmLogger.e(getTAG(), IN_CONNEC_DEVICE_CONN_SUCC, null)
                fragment.binding.btnProceed.isEnabled = true
                fragment.binding.btnProceed.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.matm_button_color)
                )
                // Passes the connected device back to the adapter so its row can show the new
                // state.
                fragment.adapter.update(deviceDetailResult)
                // These three values are stored under the LAST_PAIRED_DEVICE_* keys through
                // AppUtils2, so they outlive this screen.
                AppUtils2.putString(LAST_PAIRED_DEVICE_MAC, deviceDetailResult.deviceMac)
                AppUtils2.putString(
                    LAST_PAIRED_DEVICE_NAME,
                    deviceDetailResult.deviceName,
                )
                AppUtils2.putString(
                    LAST_PAIRED_DEVICE_MODEL,
                    deviceDetailResult.modelName,
                )
                // Clearing isFromHomeScreen on the host activity requires it to be an
                // MAtmHomeActivity; any other host throws here and lands in the catch.
                MAtmLogger.e(getTAG(), IN_CONNEC_DEVICE_CONN_SUCC_AGAIN_SCANNING, null)
                (fragment.activity as MAtmHomeActivity).isFromHomeScreen = false
            } else {
                // On failure Proceed is left as it was, so the user can pick another device and
                // try again.
                fragment.showToastMessage(fragment.getString(R.string.failed_to_open_bluetooth_device))
                MAtmLogger.e(getTAG(), IN_CONNEC_DEVICE_FAILED_TO_CONN, null)
            }
        } catch (e: Exception) {
            // An exception whose message is null is dropped without any log line.
            e.message?.let { MAtmLogger.e(getTAG(), it, e) }
        }
    }
}
