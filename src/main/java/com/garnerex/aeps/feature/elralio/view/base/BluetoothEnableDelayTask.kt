/*
 * Suspends the calling coroutine for 300 ms, then reports to the callback that Bluetooth is
 * enabled.
 */
package com.garnerex.aeps.feature.elralio.view.base

import com.garnerex.aeps.feature.elralio.others.callbacks.BluetoothStateCallback
import kotlinx.coroutines.delay

class BluetoothEnableDelayTask(private val callback: BluetoothStateCallback) {

    suspend fun execute() {
        delay(300)
        callback.enabled()
    }
}
