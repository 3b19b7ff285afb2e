/*
 * Maps one row of device_details, holding a Bluetooth device's names, MAC, serial, firmware and
 * activation flag. With autoGenerate, passing id 0 lets Room assign the key on insert.
 */
package com.garnerex.aeps.feature.elralio.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "device_details")
data class DeviceDetailEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    var blueToothName: String? = null,
    var modelName: String? = null,
    var macAddress: String? = null,
    var serialNumber: String? = null,
    var firmwareVersion: String? = null,
    var isActivated: Boolean = false
)
