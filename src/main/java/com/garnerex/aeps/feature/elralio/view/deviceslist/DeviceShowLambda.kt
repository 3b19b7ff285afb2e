/*
 * Hides the progress bar, then shows the given device or, when it is null, makes retry available
 * through setRetryVisible. Showing a device loads it into the adapter, reveals the list, hides the
 * retry button and clears isFromHomeScreen on the host activity.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import androidx.core.view.isVisible
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import kotlinx.coroutines.CoroutineScope

internal class DeviceShowLambda(
    private val f: MAtmDevicesListFragment,
    private val device: DeviceDetailModal?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        f.setProgressBarVisibility(false)
        device?.let { device ->
            try {
                f.adapter.setData(device)
                f.recyclerView.isVisible = true
                f.binding.btnRetry.isVisible = false
                (f.activity as MAtmHomeActivity).isFromHomeScreen = false
            } catch (e: Exception) {
                MAtmLogger.e(
                    scope.getTAG(), MAtmConstants.EXCEPTION_WHILE_DEVICE_SHOWING, null
                )
            }
        } ?: f.setRetryVisible()
    }
}
