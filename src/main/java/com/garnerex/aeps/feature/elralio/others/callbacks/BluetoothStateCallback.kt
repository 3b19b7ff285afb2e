package com.garnerex.aeps.feature.elralio.others.callbacks

interface BluetoothStateCallback {
    fun enabled()
}
