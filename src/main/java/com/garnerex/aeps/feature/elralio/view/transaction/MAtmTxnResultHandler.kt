/*
 * Reacts to a transaction result on the fragment. On success it applies the response to the
 * fragment. It then reads the shared MAtmTxnDataSingelton state (txnState and transactionMode) and
 * the device pairing to choose one path: go to the complete screen, write the response to the
 * card, or mark the sale failed and post a receipt update. Errors with either session-expired code
 * redirect the user to login or two-factor. Other errors mark the sale failed and then take the
 * same swipe or paired-device split.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TransactionMode
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger

class MAtmTxnResultHandler(
    private val fragment: MAtmTransactionFragment
) : (MAtmResult<*>) -> Unit{
    override fun invoke(result: MAtmResult<*>) {
        if (result is MAtmResult.Success) {
            MAtmLogger.e(fragment.TAG, MAtmConstants.INSIDE_TXN_DATA, null)
            // The response is applied before txnState is read on the next lines.
            fragment.updateMAtmTxnObject(result.data as TxnResponse?)
            val mAtmTxnDataSingelton = MAtmTxnDataSingelton.instance
            // Identity comparison with === is sound because each enum constant is a single
            // instance.
            if (mAtmTxnDataSingelton.txnState === TxnState.SALE_SUCCESS) {
                // Swipe mode skips any card write and goes straight to the complete screen.
                if (mAtmTxnDataSingelton.transactionMode === TransactionMode.SWIPE) {
                    fragment.cancelProgressDialog()
                    fragment.navigateToTxnCompleteScreen()
                } else {
                    // Outside swipe mode the response is written to the card, which is only tried
                    // while the device is paired.
                    if (fragment.iPos.isDevicePaired) {
                        // If the card was removed before the write, the sale fails with the
                        // card-ejected code. The flag is reset so it does not carry into later
                        // checks.
                        if (fragment.isCardRemoved) {
                            MAtmLogger.e(
                                fragment.TAG,
                                MAtmConstants.CARD_REMOVED_BEFORE_TXN_COMPLETION,
                                null
                            )
                            fragment.isCardRemoved = false
                            MAtmTxnDataSingelton.instance.code = MAtmConstants.CODE_CARD_EJECTED_BEFORE_WRITE_DONE
                            MAtmTxnDataSingelton.instance.emvChipData = ""
                            MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
                            MAtmTxnDataSingelton.instance.additionalMessage = MAtmConstants.CARD_REMOVED_BEFORE_TXN_COMPLETION
                            // The singleton fields are set first so they are already in place when
                            // postUpdateReceipt runs.
                            fragment.mAtmTxnModel.postUpdateReceipt()
                        } else {
                            // Marks a card write as pending, then starts writing the response with
                            // 0 as writeToCard's second argument.
                            MAtmTxnDataSingelton.instance.toBeWriteOnCard = true
                            fragment.writeToCard(result.data as TxnResponse?, 0)
                        }
                    } else {
                        // With no paired device, the sale is failed as a terminal failure and
                        // reported through a receipt update instead of written.
                        MAtmTxnDataSingelton.instance.code = MAtmConstants.CODE_TERMINAL_FAILLURE
                        MAtmTxnDataSingelton.instance.emvChipData = ""
                        MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
                        MAtmTxnDataSingelton.instance.additionalMessage = MAtmConstants.DEVICE_DISCONNECTED
                        fragment.mAtmTxnModel.postUpdateReceipt()
                    }
                }
            } else {
                // Any txnState other than SALE_SUCCESS becomes SALE_FAILED here, yet a paired
                // device outside swipe mode still gets the response written to the card.
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
                if (mAtmTxnDataSingelton.transactionMode === TransactionMode.SWIPE) {
                    fragment.cancelProgressDialog()
                    fragment.navigateToTxnCompleteScreen()
                } else {
                    if (fragment.iPos.isDevicePaired) {
                        MAtmTxnDataSingelton.instance.toBeWriteOnCard = true
                        fragment.writeToCard(result.data as TxnResponse?, 0)
                    } else {
                        fragment.cancelProgressDialog()
                        fragment.navigateToTxnCompleteScreen()
                    }
                }
            }
        } else if (result is MAtmResult.Error) {
            // Session-expiry codes change no singleton fields and only redirect: Mitra expiry goes
            // to login, mATM expiry goes to two-factor.
            if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                fragment.cancelProgressDialog()
                fragment.navigateToMitraLogin()
            } else if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                fragment.cancelProgressDialog()
                fragment.openTwoFactor()
            } else {
                // All other errors store the server message and fail the sale before choosing
                // between the complete screen and a card write.
                MAtmTxnDataSingelton.instance.additionalMessage = result.message
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
                MAtmTxnDataSingelton.instance.toBeWriteOnCard = true

                if (MAtmTxnDataSingelton.instance.transactionMode ===
                    TransactionMode.SWIPE
                ) {
                    fragment.cancelProgressDialog()
                    // Unlike the success path, the response is applied here only when no card
                    // write follows.
                    fragment.updateMAtmTxnObject(result.data as TxnResponse?)
                    fragment.navigateToTxnCompleteScreen()
                } else {
                    if (fragment.iPos.isDevicePaired) {
                        MAtmTxnDataSingelton.instance.toBeWriteOnCard = true
                        fragment.writeToCard(result.data as TxnResponse?, 0)
                    } else {
                        fragment.updateMAtmTxnObject(result.data as TxnResponse?)
                        fragment.cancelProgressDialog()
                        fragment.navigateToTxnCompleteScreen()
                    }
                }
            }
        }
    }
}
