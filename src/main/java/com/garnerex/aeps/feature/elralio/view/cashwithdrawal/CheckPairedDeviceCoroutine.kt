/*
 * Decides whether to connect by comparing the given device's MAC with the stored last paired MAC,
 * and otherwise shows a retry dialog.
 */
package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal

/**
 * Connects to [deviceDetailModal] only when it is the last paired device; otherwise offers a retry.
 */
suspend fun MAtmCashWithdrawalFragment.checkPairedDeviceCoroutine(deviceDetailModal: DeviceDetailModal?) {
    when {
        deviceDetailModal == null -> {
            // With no device given, the dialog appears only when iPos reports nothing paired; an
            // already paired device means nothing happens.
            if (!iPos.isDevicePaired)
                showRetryFailedDialog()
        }

        // The comparison is exact string equality, so any other MAC goes to the retry dialog.
        AppUtils2.getPrefString(
            MAtmConstants.LAST_PAIRED_DEVICE_MAC, ""
        ) == deviceDetailModal.deviceMac -> {
            connectDevice(deviceDetailModal)
        }

        else -> {
            showRetryFailedDialog()
        }
    }
}
