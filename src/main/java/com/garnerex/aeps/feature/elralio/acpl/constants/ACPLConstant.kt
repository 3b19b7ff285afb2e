package com.garnerex.aeps.feature.elralio.acpl.constants

/**
 * The card terminal's information tags (TLV tags that its SDK's getTerminalInfo answers) and
 * version types (getVersion) that ACPLHelper asks for.
 */
object ACPLConstant {
    /** Bluetooth name and MAC address (ASCII). */
    const val TAG_BT_NAME = "1F70"
    const val BLUE_TOOTH_MAC = "1F71"

    /** The terminal's serial number (ASCII): EMV's interface device serial number. */
    const val TAG_DEVICE_SERIAL = "9F1E"

    /** Battery level, per cent (one byte). */
    const val TAG_TERMINAL_POWER = "1F72"

    /** The terminal's RSA public key (X.509). */
    const val TAG_RSA_PUBLIC_KEY = "1F73"

    /** The key serial number of the terminal's current DUKPT key. */
    const val TAG_KSN = "1F74"

    /** The firmware's version type; ACPLPosImp asks the SDK's (0), hardware (3), boot loader (4) and Bluetooth (18) versions by number. */
    const val VERSION_FIRMWARE = 1
}
