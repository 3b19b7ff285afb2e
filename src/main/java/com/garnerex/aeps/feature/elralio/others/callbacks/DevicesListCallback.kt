/*
 * One-method listener that receives a device detail, which may be null.
 */
package com.garnerex.aeps.feature.elralio.others.callbacks

import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal

interface DevicesListCallback {
    fun deviceList(deviceDetailResult: DeviceDetailModal?)
}
