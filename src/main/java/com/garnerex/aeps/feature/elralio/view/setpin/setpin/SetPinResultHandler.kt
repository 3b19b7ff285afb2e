/*
 * Handles the result of setting the customer PIN. It first cancels the pending iPos transaction
 * with the fragment's received data. It then records the outcome in the shared transaction
 * singleton and moves to the completion screen. Session-expiry errors instead send the user to
 * login or to two-factor.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.setpin

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.modal.response.setpin.SetPINRes
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class SetPinResultHandler(private val fragment: SetPinFragment) : (MAtmResult<SetPINRes>) -> Unit {
    override fun invoke(result: MAtmResult<SetPINRes>) {
        // Runs before the result is inspected, so it happens for success, error and any other
        // result kind alike.
        fragment.iPos.cancelTxn(fragment.receivedData)
        when (result) {
            is MAtmResult.Success -> {
                fragment.cancelProgressDialog()
                MAtmTxnDataSingelton.instance.apply {
                    txnState =
                            if (result.data?.meta?.status == 0) TxnState.SET_PIN_SUCCESS else TxnState.SET_PIN_FAILURE
                    additionalMessage = result.data?.meta?.description
                }
                fragment.navigateToSetPINCompletedFragment()
            }

            is MAtmResult.Error -> {
                fragment.cancelProgressDialog()

                // Both session-expiry codes leave the shared transaction state untouched and skip
                // the completion screen.
                if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                    fragment.cancelProgressDialog()
                    fragment.navigateToMitraLogin()
                } else if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                    fragment.cancelProgressDialog()
                    fragment.openTwoFactor()
                } else {
                    // For any other error code, the error message is stored as additionalMessage
                    // and the transaction is marked as failed.
                    MAtmTxnDataSingelton.instance.apply {
                        additionalMessage = result.message
                        txnState = TxnState.SET_PIN_FAILURE
                    }
                    fragment.navigateToSetPINCompletedFragment()
                }
            }

            else -> {} // Do nothing
        }

    }
}
