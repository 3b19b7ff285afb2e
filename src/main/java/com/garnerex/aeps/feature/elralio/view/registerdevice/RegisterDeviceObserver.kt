/*
 * Sends one observed value to the fragment based on kind, which sets both the value's expected
 * type and the reaction. Kinds 0 and 3, and any kind not listed, carry an MAtmResult handled by
 * handleResult; kind 2 carries an Int key-injection status and kind 1 carries a device list. A
 * value of the wrong type for its kind throws at the cast.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.pridelor.merchant.R

internal class RegisterDeviceObserver(
    private val f: MAtmRegisterDeviceFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> f.handleResult(value as MAtmResult<*>)
            3 -> f.handleResult(value as MAtmResult<*>)

            2 -> { // key injection status code, 0 means success
                val response = value as Int?
                f.cancelProgressDialog()
                // The two jobs are launched one after the other, the save on IO and activation on
                // main, so they run at the same time and activation does not wait for the save. A
                // status of 5 shows the retry text plus "error code:5" as a toast; a null status
                // shows "error code:null".
                if (response != null && response == 0) {
                    f.mAtmRegisterDeviceViewModel.saveDeviceDetailsIntoDB()
                    f.mAtmRegisterDeviceViewModel.activateDevice()
                } else {
                    f.showToastMessage(f.getString(R.string.error_while_injecting_keys_retry) + "\n" + "error code:$response")
                }
            }

            1 -> { // allDeviceList
                val result = value as List<DeviceDetailEntity>
                if (result.isNotEmpty()) {
                    // Only the first entity's serial number is copied; an empty list leaves the
                    // request unchanged.
                    f.mAtmRegisterDeviceViewModel.keyInjectionRequest.serialNumber = result[0].serialNumber
                }
            }

            else -> f.handleResult(value as MAtmResult<*>)
        }
    }

    /**
     * Kind 0 is activation, kind 3 stores the OTP token and shows the OTP-sent screen, and other
     * kinds only store the token; only kind 0 reacts to Loading.
     */
    private fun MAtmRegisterDeviceFragment.handleResult(result: MAtmResult<*>) {
        when (kind) {
            0 -> {
                if (result is MAtmResult.Success) {
                    mAtmRegisterDeviceViewModel.updateDeviceActivationStatus(true)
                    showActivatedView()
                    cancelProgressDialog()
                } else if (result is MAtmResult.Error) {
                    cancelProgressDialog()
                    showToastMessage(result.message)
                    showRegisteredCompleteDeviceUI()
                } else if (result is MAtmResult.Loading) {
                    showProgressDialog(getString(R.string.activating_device))
                }
            }

            3 -> {
                if (result is MAtmResult.Success) {
                    cancelProgressDialog()
                    otpSentSuccessScreen()
                    mAtmRegisterDeviceViewModel.token = (result.data as OtpResponse?)?.data?.token
                } else if (result is MAtmResult.Error) {
                    cancelProgressDialog()
                    showToastMessage(result.message)
                }
            }

            else -> {
                if (result is MAtmResult.Success) {
                    cancelProgressDialog()
                    mAtmRegisterDeviceViewModel.token = (result.data as OtpResponse?)?.data?.token
                } else if (result is MAtmResult.Error) {
                    cancelProgressDialog()
                    showToastMessage(result.message)
                }
            }
        }
    }
}
