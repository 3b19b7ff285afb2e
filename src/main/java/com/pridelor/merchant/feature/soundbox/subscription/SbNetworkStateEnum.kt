package com.pridelor.merchant.feature.soundbox.subscription

/**
 * Enum class representing different network connection states for a SoundBox device.
 * Each enum value has an associated string identifier for the network type.
 */
enum class SbNetworkStateEnum(val networkType: String) {
    /** Device is not connected to any network */
    DISCONNECTED("Disconnected"),
    /** Device has a strong network signal */
    STRONG("Strong"),
    /** Device is connected to a network */
    CONNECTED("Connected"),
    /** Device has a weak network signal */
    WEAK_SIGNAL("Weak Signal")
}
