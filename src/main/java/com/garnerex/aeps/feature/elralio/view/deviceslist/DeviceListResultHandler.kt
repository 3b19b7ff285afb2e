/*
 * Picks the fragment's next screen from the stored device records, using the type given at
 * construction to choose the branch. It is called as a plain function on the list, and only the
 * first record is read.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity

internal class DeviceListResultHandler(
    private val f: MAtmDevicesListFragment,
    private val type: Int
) : (List<DeviceDetailEntity>) -> Unit {
    override fun invoke(deviceData: List<DeviceDetailEntity>) {
        when (type) {
            // For type 0, an empty list and a record whose MAC matches f.iPos.macAddress both go
            // to registration. Only a stored MAC that differs shows the different-device dialog.
            0 -> if (deviceData.isEmpty()) {
                f.navigateToRegisterDeviceScreen()
            } else if (deviceData[0].macAddress != f.iPos.macAddress) {
                f.showDifferentDeviceInfoDialog(deviceData[0])
            } else {
                f.navigateToRegisterDeviceScreen()
            }
            1 -> if (deviceData.isNotEmpty()) {
                if (deviceData[0].isActivated) {
                    // Cash withdrawal opens only when the firmware check passes; otherwise this
                    // branch navigates nowhere.
                    if (f.isFirmwareUpToDate(true)) {
                        f.navigateToCashWithdrawalScreen()
                    }
                } else {
                    f.navigateToRegisterDeviceScreen()
                }
            } else {
                f.ifPairedDeviceIsDifferentFromActivateDevice()
            }
            // Type 2 and any other value follow type 1's shape. An activated record goes to
            // check-update or customer details, an inactive one goes to registration, and an empty
            // list runs the paired-versus-activated check.
            2 -> if (deviceData.isNotEmpty()) {
                if (deviceData[0].isActivated) {
                    f.navigateToCheckUpdateScreen()
                } else {
                    f.navigateToRegisterDeviceScreen()
                }
            } else {
                f.ifPairedDeviceIsDifferentFromActivateDevice()
            }
            else -> if (deviceData.isNotEmpty()) {
                if (deviceData[0].isActivated) {
                    f.navigateCustomerDetailScreen()
                } else {
                    f.navigateToRegisterDeviceScreen()
                }
            } else {
                f.ifPairedDeviceIsDifferentFromActivateDevice()
            }
        }
    }
}
