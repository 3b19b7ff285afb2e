/*
 * Decides where the device list screen goes after a device lookup, judging only the first entry of
 * the result. An empty list leads to registration, and an unactivated first device leads to
 * activation. An activated device whose MAC matches the paired device shows an error dialog
 * handled by ActivationCheckDialogListener. Any other activated device shows the already-activated
 * dialog.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.pridelor.merchant.R

class DeviceActivationCheckLambda(private val fragment: MAtmDevicesListFragment) : (List<DeviceDetailEntity>) -> Unit {
    override fun invoke(result: List<DeviceDetailEntity>) {
        when {
            result.isNotEmpty() -> {
                when {
                    result[0].isActivated -> {
                        // With no paired device the branch value is null, so only a null
                        // macAddress would match it.
                        when (result[0].macAddress) {
                            fragment.iPos.pairedDevice?.deviceMac -> {
                                CustomAlertDialog.showAlertDialogButtonClicked(
                                    fragment.requireContext(),
                                    CustomAlertDialogBuilder().header(fragment.requireActivity().getString(R.string.error))
                                        .body(
                                            fragment.requireActivity()
                                                .getString(R.string.paird_device_is_already_activated)
                                        ).button1(fragment.requireActivity().getString(R.string.btn_ok))
                                        .build(),
                                    ActivationCheckDialogListener(fragment)
                                )
                            }
                            else -> fragment.showDeviceAlreadyActivateDialog(
                                result[0].modelName!!,
                                result[0].serialNumber!!
                            )
                        }
                    }
                    else -> fragment.navigateToActivateDevice()
                }
            }
            else -> fragment.navigateToRegisterDeviceScreen()
        }
    }
}
