package com.garnerex.aeps.feature.elralio.acpl.constants

/**
 * STAND-IN, with ACPLHelper, for the card terminal's SDK layer (not served here): the names of the
 * terminal details that ACPLPosImp asks ACPLHelper for.
 */
object ACPLConstant {
    const val TAG_BT_NAME = "bluetoothName"
    const val BLUE_TOOTH_MAC = "bluetoothMac"
    const val TAG_DEVICE_SERIAL = "deviceSerial"
    const val TAG_TERMINAL_POWER = "terminalPower"
}
