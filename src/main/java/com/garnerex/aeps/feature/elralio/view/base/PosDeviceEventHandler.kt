/*
 * Handles one event from the POS device for a fragment: a disconnect code marks the fragment
 * DISCONNECTED, the code and data go to any eventCallback, and charger codes update
 * chargingPluggedIn. The scope supplies only the logging tag.
 */
package com.garnerex.aeps.feature.elralio.view.base

import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.TAG
import kotlinx.coroutines.CoroutineScope

class PosDeviceEventHandler(private val fragment: MAtmBaseFragment, private val code: Int, private val data: Any) {

    fun handle(scope: CoroutineScope) {
        if (fragment.isPosDeviceDisconnected(code))
            fragment.deviceState(PosDeviceState.DISCONNECTED)

        // Forwarded before the charging flag changes, so a listener reading chargingPluggedIn
        // still sees the old value.
        fragment.eventCallback?.data(code, data)

        // 1007: charger plugged in, 1008: charger plugged out
        when (code) {
            1007 -> {
                MAtmLogger.e(scope.TAG, MAtmConstants.DEVICE_CHARGING_STARTED, null)
                fragment.chargingPluggedIn = true
            }

            1008 -> {
                MAtmLogger.e(scope.TAG, MAtmConstants.DEVICE_CHARGING_STOPPED, null)
                fragment.chargingPluggedIn = false
            }
        }
    }
}
