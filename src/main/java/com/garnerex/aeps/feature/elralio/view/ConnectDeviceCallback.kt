/*
 * Runs after a POS connection attempt: it dismisses the activity's progress dialog and saves the
 * chosen device's MAC, name and model to preferences.
 */
package com.garnerex.aeps.feature.elralio.view

import com.zalmevex.apblib.util.AppUtils2.putStringPreference
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_MAC
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_MODEL
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_NAME
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal

class ConnectDeviceCallback(private val activity: MAtmHomeActivity, val deviceDetailResult: DeviceDetailModal?) : ElraLioCallBack{
    override fun data(errorCode: Int, data: Any) {
        activity.cancelProgressDialog()
        // The saved MAC is what MAtmHomeActivity.pairDevice reads on a later launch to rescan for
        // this device; a null device result stores null for all three keys.
        putStringPreference(LAST_PAIRED_DEVICE_MAC, deviceDetailResult?.deviceMac)
        putStringPreference(LAST_PAIRED_DEVICE_NAME, deviceDetailResult?.deviceName)
        putStringPreference(LAST_PAIRED_DEVICE_MODEL,deviceDetailResult?.modelName)
    }
}
