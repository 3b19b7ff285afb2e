/*
 * Finishes a transaction once the receipt-update result arrives. Success applies the response and
 * maps its meta status onto txnState. Errors set UPDATE_RECEIPT_FAILED with the server message.
 * Both paths close the progress dialog and open the complete screen.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class UpdateReceiptResultHandler(
    private val fragment: MAtmTransactionFragment
) : (MAtmResult<*>) -> Unit {
    override fun invoke(result: MAtmResult<*>) {
        if (result is MAtmResult.Success) {
            fragment.updateMAtmTxnObject(result.data as TxnResponse?)
            fragment.cancelProgressDialog()
            // FAILED maps to SALE_FAILED, and both SUCCESS and DEEMED_SUCCESS map to SALE_SUCCESS.
            // A null meta or any other status leaves txnState as it was.
            if ((result.data as TxnResponse?)?.meta?.status == MAtmConstants.TXN_STATUS_CODE_FAILED) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_FAILED
            } else if ((result.data as TxnResponse?)?.meta?.status == MAtmConstants.TXN_STATUS_CODE_SUCCESS) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
            } else if ((result.data as TxnResponse?)?.meta?.status == MAtmConstants.TXN_STATUS_CODE_DEEMED_SUCCESS) {
                MAtmTxnDataSingelton.instance.txnState = TxnState.SALE_SUCCESS
            }
            // Navigation happens for every Success, even when the status matched none of the three
            // codes.
            fragment.navigateToTxnCompleteScreen()
        } else if (result is MAtmResult.Error) {
            MAtmTxnDataSingelton.instance.txnState = TxnState.UPDATE_RECEIPT_FAILED
            MAtmTxnDataSingelton.instance.additionalMessage = result.message
            fragment.cancelProgressDialog()
            fragment.navigateToTxnCompleteScreen()
        }
    }
}
