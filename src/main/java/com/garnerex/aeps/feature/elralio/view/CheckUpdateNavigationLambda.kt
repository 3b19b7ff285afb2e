/*
 * Routes the check-update action from a device list: an activated first entity opens the
 * check-update screen, otherwise the device list detail screen opens in CHECK_UPDATE mode.
 */
package com.garnerex.aeps.feature.elralio.view

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class CheckUpdateNavigationLambda(
    private val fragment: MAtmHomeFragment,
) : (List<DeviceDetailEntity>) -> Unit {
    override fun invoke(entities: List<DeviceDetailEntity>) {
        if (entities.isNotEmpty()) {
            // Only the first entity's flag decides; an empty list takes the else branch below.
            if (entities[0].isActivated) {
                fragment.navigateToCheckUpdateScreen()
            } else {
                fragment.navigateDeviceListDetailScreen(MAtmConstants.CHECK_UPDATE)
            }
        } else {
            fragment.navigateDeviceListDetailScreen(MAtmConstants.CHECK_UPDATE)
        }
    }
}
