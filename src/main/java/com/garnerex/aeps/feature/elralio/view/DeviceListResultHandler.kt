/*
 * Routes the home screen after a device-activation lookup: only the first returned device is
 * checked, and an activated one opens the requested screen once the firmware check passes, while
 * an empty list or an inactive device opens the device list with CUSTOMER_DETAILS.
 */
package com.garnerex.aeps.feature.elralio.view

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class DeviceListResultHandler(private val fragment: MAtmHomeFragment, private val screenName: String?) :
    (List<DeviceDetailEntity>) -> Unit {
    constructor(fragment: MAtmHomeFragment) : this(fragment, null)

    override fun invoke(value: List<DeviceDetailEntity>) {
        if (value.isNotEmpty()) {
            if (value[0].isActivated) {
                // If this returns false, the handler navigates nowhere.
                if (fragment.isFirmwareUpToDate(true)) {
                    if (screenName == null) {
                        fragment.navigateCustomerDetailScreen()
                    } else {
                        fragment.navigateToCashWithdrawalScreen(screenName)
                    }
                }
            } else {
                fragment.navigateDeviceListDetailScreen(MAtmConstants.CUSTOMER_DETAILS)
            }
        } else {
            fragment.navigateDeviceListDetailScreen(MAtmConstants.CUSTOMER_DETAILS)
        }
    }
}
