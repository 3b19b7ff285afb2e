/*
 * Handles the result of an MPIN submission for MAtmTransactionFragment, and stops the timer first
 * in every case. On success it swaps the dialogs for a validating progress message and posts the
 * transaction with the returned token. On error it shows the message and branches on the code:
 * two-factor, Mitra login, or restarting the timer.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.pridelor.merchant.R

class MPinResultHandler(
    private val fragment: MAtmTransactionFragment
) : Function1<MAtmResult<*>, Unit> {

    override fun invoke(result: MAtmResult<*>) {
        fragment.stopTimer()
        if (result is MAtmResult.Success) {
            fragment.hideMPingDialog()
            fragment.cancelProgressDialog()
            fragment.showProgressDialog(fragment.getString(R.string.validating_transaction))
            (result.data as MPinResponse?)?.data?.token?.let {
                fragment.mAtmTxnModel.postTxnData(it)
            }
        } else if (result is MAtmResult.Error) {
            fragment.showToastMessage(result.message)
            fragment.cancelProgressDialog()
            if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                // Cancels the MPIN dialog only when it exists and is showing.
                if (fragment.mPinDialog != null && fragment.mPinDialog?.isShowing == true) {
                    fragment.mPinDialog?.cancel()
                }
                fragment.openTwoFactor()
            } else if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                fragment.navigateToMitraLogin()
            } else {
                // For any other error code, the timer stopped at the start is started again.
                fragment.startTimer()
            }
        }
    }
}
