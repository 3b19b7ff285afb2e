/*
 * Reacts to the outcome of a print-receipt request on the transaction-complete screen. On success
 * it closes the progress dialog and, when the response carries receipt bytes, asks the fragment to
 * build an image from them. On error it closes the dialog and routes by error code to the login
 * screen, the two-factor step, or a failure toast.
 */
package com.garnerex.aeps.feature.elralio.view.transactioncomplete

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.pridelor.merchant.R

/**
 * Handler for print receipt result
 * Prepares the receipt image from the returned receipt bytes
 */
class PrintReceiptHandler(
    private val fragment: TransactionCompleteFragment
) : (MAtmResult<*>) -> Unit {
    
    override fun invoke(result: MAtmResult<*>) {
        // Results that are neither Success nor Error are ignored, so any progress dialog stays
        // open.
        when {
            (result is MAtmResult.Success) -> {
                fragment.cancelProgressDialog()
                (result.data as PrintReceiptResponse?)?.data?.receiptBytes?.let { receiptBytes ->
                    fragment.prepareImage(receiptBytes)
                }
            }

            (result is MAtmResult.Error) -> {
                fragment.cancelProgressDialog()
                when (result.code) {
                    MAtmConstants.CODE_MITRA_SESSION_EXPIRED -> {
                        fragment.navigateToMitraLogin()
                    }

                    MAtmConstants.CODE_MATM_SESSION_EXPIRED -> {
                        fragment.openTwoFactor()
                    }

                    else -> {
                        fragment.showToastMessage(fragment.getString(R.string.receipt_not_generated))
                    }
                }
            }

            else -> {}
        }
    }
}
