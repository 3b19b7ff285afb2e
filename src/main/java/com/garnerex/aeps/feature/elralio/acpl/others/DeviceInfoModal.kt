/*
 * Pairs a discovered device's display name with its MAC address.
 */
package com.garnerex.aeps.feature.elralio.acpl.others

data class DeviceInfoModal(
    val name: String,
    val macAddress: String
)
