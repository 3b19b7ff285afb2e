/*
 * Maps each state of the send-OTP result onto the fragment's UI. Loading opens a progress dialog,
 * and Success and Error close it. A session-expired error code sends the user to the login screen
 * instead of showing a toast. Any other result state is ignored.
 */
package com.garnerex.aeps.feature.elralio.view.twofactor

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

import com.pridelor.merchant.R

internal class OtpSentResultHandler(
    private val fragment: MAtmTwoFactorAuthFragment,
) : (MAtmResult<OtpResponse>) -> Unit {
    override fun invoke(result: MAtmResult<OtpResponse>) {
        when (result) {
            is MAtmResult.Success -> {
                fragment.cancelProgressDialog()
                fragment.otpSentSuccessfully(result.data)
            }
            is MAtmResult.Error -> {
                fragment.cancelProgressDialog()
                if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                    fragment.navigateToMitraLogin()
                } else {
                    fragment.showToastMessage(result.message)
                }
            }
            is MAtmResult.Loading -> {
                // This is the only branch that opens the dialog. It stays open until a later
                // Success or Error result arrives.
                fragment.showProgressDialog(fragment.getString(R.string.activating_device))
            }
            else -> {}
        }
    }
}
