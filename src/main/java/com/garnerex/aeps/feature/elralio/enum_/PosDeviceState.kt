package com.garnerex.aeps.feature.elralio.enum_

/** Whether the micro-ATM terminal is connected. */
enum class PosDeviceState {
    CONNECTED,
    DISCONNECTED
}
