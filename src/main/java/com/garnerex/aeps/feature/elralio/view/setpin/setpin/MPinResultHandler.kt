/*
 * Reacts to each M-PIN result on the set-PIN fragment and always stops the fragment's timer first.
 * On success it swaps dialogs and, when the response carries a token, chains into setCustomerPIN.
 * On error it resets the shared transaction state and routes by error code.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.setpin

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class MPinResultHandler(private val fragment: SetPinFragment) : (MAtmResult<MPinResponse>) -> Unit {
    override fun invoke(result: MAtmResult<MPinResponse>) {
        fragment.stopTimer()
        when (result) {
            is MAtmResult.Success -> {
                fragment.hideMPingDialog()
                fragment.cancelProgressDialog()
                // The dialog is cancelled and then shown again so that a progress dialog covers
                // the follow-up setCustomerPIN request.
                fragment.showProgressDialog()
                // If the token or any object above it is null, setCustomerPIN is not called.
                result.data?.data?.token?.let { token ->
                    fragment.mAtmSetPINViewModel.setCustomerPIN(token)
                }
            }

            is MAtmResult.Error -> {
                fragment.showToastMessage(result.message)
                fragment.cancelProgressDialog()
                // Every error resets the shared transaction state before the code-specific
                // handling below.
                MAtmTxnDataSingelton.instance.txnState = TxnState.SET_PIN_INITIATED
                when (result.code) {
                    MAtmConstants.CODE_MATM_SESSION_EXPIRED -> {
                        if (fragment.mPinDialog != null && fragment.mPinDialog?.isShowing == true) {
                            fragment.mPinDialog?.cancel()
                        }
                        fragment.openTwoFactor()
                    }
                    MAtmConstants.CODE_MITRA_SESSION_EXPIRED -> {
                        fragment.navigateToMitraLogin()
                    }
                    else -> {
                        // Only errors other than the two session-expiry codes restart the timer
                        // that was stopped at the top.
                        fragment.startTimer()
                    }
                }

            }

            else -> {} // Do nothing
        }
    }
}
