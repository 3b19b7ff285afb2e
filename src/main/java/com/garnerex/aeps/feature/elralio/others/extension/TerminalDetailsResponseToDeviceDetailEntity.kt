/*
 * Maps a terminal details response to a DeviceDetailEntity whose id is always 1. If data is null,
 * every text field becomes null and isActive becomes false.
 */
package com.garnerex.aeps.feature.elralio.others.extension

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse

fun TerminalDetailResponse.toDeviceDetailEntity(): DeviceDetailEntity {
    val deviceName = data?.name
    val deviceModel = data?.model
    val deviceMacAddress = data?.macAddress
    val firmwareVersion = data?.firmwareVersion
    val serialNumber = data?.serialNumber
    // Comparing with true turns a null active flag into false instead of null.
    val isActive = data?.active == true
    val mId: Long = 1
    return DeviceDetailEntity(
        mId,
        deviceName,
        deviceModel,
        deviceMacAddress,
        serialNumber,
        firmwareVersion,
        isActive
    )
}
