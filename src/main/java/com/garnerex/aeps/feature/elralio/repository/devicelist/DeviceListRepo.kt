/*
 * Contract for reading locally stored device detail records, on top of the terminal-details flow
 * it inherits.
 */
package com.garnerex.aeps.feature.elralio.repository.devicelist

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity

interface DeviceListRepo : TerminalDetailsRepo {

    fun getDevicesList(): List<DeviceDetailEntity>
    suspend fun getAllDeviceFromDB(): List<DeviceDetailEntity>
    suspend fun getDeviceDetails(macAddress: String): List<DeviceDetailEntity>
}
