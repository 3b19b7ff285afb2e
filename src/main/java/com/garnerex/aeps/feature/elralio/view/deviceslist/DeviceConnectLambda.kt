/*
 * Pairs the selected device inside a coroutine. It shows a progress bar with the pairing text and
 * closes whatever device f.iPos has open. After a short wait it asks f.iPos to connect, and
 * DeviceConnectCallback, built from the same fragment and device, receives the outcome.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.pridelor.merchant.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DeviceConnectLambda(
    private val f: MAtmDevicesListFragment, private val device: DeviceDetailModal
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val text = f.getString(R.string.paring_device)
        f.setProgressBarVisibility(true, text)
        f.iPos.closeDevice()
        // Waits 300 ms between closing and connecting; delay suspends, so the calling thread is
        // not blocked.
        delay(300)
        MAtmLogger.e(
            scope.getTAG(), MAtmConstants.IN_CONNEC_DEVICE_CALLING_CONNECT_DEVICE, null
        )
        f.iPos.connectDevice(device, DeviceConnectCallback(f, device))
    }
}
