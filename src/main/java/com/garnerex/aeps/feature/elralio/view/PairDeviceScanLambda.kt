package com.garnerex.aeps.feature.elralio.view

import com.garnerex.aeps.feature.elralio.others.factories.PosObject

/**
 * Scans through the shared PosObject.posInstance, and results go to PairDeviceCallback with
 * deviceName.
 */
class PairDeviceScanLambda(private val activity: MAtmHomeActivity, private val deviceName: String){
    suspend fun scan() {
        PosObject.posInstance.scanDevices(PairDeviceCallback(activity, deviceName))
    }
}
