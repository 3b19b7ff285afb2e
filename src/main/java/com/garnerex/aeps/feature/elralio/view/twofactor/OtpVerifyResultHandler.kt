/*
 * Maps the verify-OTP result onto the fragment. It closes the progress dialog on Success or Error
 * and passes both the response and its hash on success. It sends a session-expired error to login
 * instead of showing a toast. With no Loading branch, this handler never opens a dialog itself.
 */
package com.garnerex.aeps.feature.elralio.view.twofactor

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

internal class OtpVerifyResultHandler(
    private val fragment: MAtmTwoFactorAuthFragment,
) : (MAtmResult<OtpResponse>) -> Unit {
    override fun invoke(result: MAtmResult<OtpResponse>) {
        when (result) {
            is MAtmResult.Success -> {
                fragment.cancelProgressDialog()
                fragment.verifyOtpSuccessFully(result.data, result.hash)
            }
            is MAtmResult.Error -> {
                fragment.cancelProgressDialog()
                if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                    fragment.navigateToMitraLogin()
                } else {
                    fragment.showToastMessage(result.message)
                }
            }
            else -> {}
        }
    }
}
