package com.zenlevex.epaypos.sdk.bean

/**
 * STAND-IN for the card-terminal SDK's scanned Bluetooth terminal (the ePayPos SDK is not served
 * here): its MAC address, name, model, the SDK's handle and its connection type.
 */
class FTBluetoothDevice(
    val deviceMac: String,
    val deviceName: String,
    val modelName: String,
    val deviceHandler: Long,
    val deviceType: Int
)
