/*
 * Single-method callback receiving one DeviceInfoModal per call; lambda-compatible.
 */
package com.garnerex.aeps.feature.elralio.acpl.others

fun interface IDeviceList {
    fun deviceData(deviceInfoModal: DeviceInfoModal)
}
