/*
 * Handles each device reported while scanning for the last paired POS device. If nothing is paired
 * yet, it shows a pairing progress dialog. When the result's MAC equals the saved one, it starts a
 * connection whose ConnectDeviceCallback dismisses the dialog and saves the device again.
 */
package com.garnerex.aeps.feature.elralio.view

import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.ERROR_WHILE_CONNECTING_ON_HOME_SCREEN
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.factories.PosObject
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.pridelor.merchant.R

class PairDeviceListCallback(val activity: MAtmHomeActivity, val lastPairedDeviceMac : String?) : DevicesListCallback {
    override fun deviceList(deviceDetailResult: DeviceDetailModal?) {
        try {
            // The paired check is repeated for each result, so results arriving after the POS
            // instance reports a paired device are ignored.
            if (!PosObject.getPosInstance().isDevicePaired) {
                activity.showProgressDialog(activity.getString(R.string.paring_device))
                // A null result or one whose MAC differs starts no connection, and exceptions from
                // the POS instance are only logged.
                if(deviceDetailResult != null && lastPairedDeviceMac == deviceDetailResult.deviceMac)
                    PosObject.getPosInstance().connectDevice(deviceDetailResult, ConnectDeviceCallback(activity, deviceDetailResult))
            }
        } catch (e: Exception) {
            MAtmLogger.e(getTAG(), ERROR_WHILE_CONNECTING_ON_HOME_SCREEN, null)
        }
    }
}
