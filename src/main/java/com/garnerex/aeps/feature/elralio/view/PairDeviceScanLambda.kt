package com.garnerex.aeps.feature.elralio.view

import com.garnerex.aeps.feature.elralio.others.factories.PosObject

/**
 * Scans through PosObject.getPosInstance(), and results go to PairDeviceListCallback with
 * deviceName.
 */
class PairDeviceScanLambda(private val activity: MAtmHomeActivity, private val deviceName: String){
    suspend fun scan() {
        PosObject.getPosInstance().scanDevices(PairDeviceListCallback(activity, deviceName))
    }
}
