package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import kotlinx.coroutines.delay

/**
 * Waits three seconds before starting a device scan.
 */
suspend fun MAtmCashWithdrawalFragment.scanDevicesDelayedCoroutine() {
    delay(3000L)
    iPos.scanDevices(this)
}
