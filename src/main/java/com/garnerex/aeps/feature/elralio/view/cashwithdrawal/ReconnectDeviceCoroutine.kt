/*
 * Closes the current device connection, waits, then connects again. On success, the withdrawal
 * options, amount check and withdraw button are refreshed. One specific failure message starts the
 * whole cycle again, and any other failure ends in the retry dialog.
 */
package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import androidx.lifecycle.lifecycleScope
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.pridelor.merchant.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Closes the current device connection, waits briefly and connects to [deviceDetailModal] again.
 */
suspend fun MAtmCashWithdrawalFragment.reconnectDeviceCoroutine(deviceDetailModal: DeviceDetailModal) {
    iPos.closeDevice()
    // Leaves a 300 ms gap between closing the device and the new connection attempt.
    delay(300L)
    iPos.connectDevice(deviceDetailModal, object : DeviceCallback {

        override fun onSuccess(status: String) {
            setCashWithdrawalOptionsVisibility()
            checkTxnApiAmount()
            handleWithdrawButton()
        }

        override fun onFailure(error: String) {
            // The error must exactly match the two string resources joined by one space; any other
            // text counts as a real failure.
            if (error == AppUtils2.getString(R.string.str_message).append(" ").append(
                    AppUtils2.getString(R.string.sdk_status_connected)
                ).toString()
            ) {
                // The callback is not suspending, so a new coroutine in the fragment's lifecycle
                // scope runs the next close-and-connect cycle. Each matching failure starts
                // another cycle.
                lifecycleScope.launch {
                    reconnectDeviceCoroutine(deviceDetailModal)
                }
            } else {
                MAtmProgress.cancelDialog()
                showRetryFailedDialog()
            }
        }
    })
}
