/*
 * Handles the MPIN check result for device registration. Success closes both the progress dialog
 * and the fragment's dialog, then starts registration with the returned token, and skips
 * registration when there is no token. An error closes the progress dialog and always shows its
 * message as a toast before the session-expiry codes redirect. Loading is ignored.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

internal class MPinResultObserver(private val f: MAtmRegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as MAtmResult<MPinResponse?>
        if (result is MAtmResult.Success) {
            f.cancelProgressDialog()
            f.dialog?.cancel()
            val token = (result.data as MPinResponse?)?.data?.token
            if (token != null) {
                f.registerDevice(token)
            }
        } else if (result is MAtmResult.Error) {
            f.cancelProgressDialog()
            f.showToastMessage(result.message)
            if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                f.navigateToMitraLogin()
            } else if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                f.openTwoFactor()
            }
        }
    }
}
