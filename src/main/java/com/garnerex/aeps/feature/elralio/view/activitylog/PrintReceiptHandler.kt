/*
 * Handles receipt print results for the activity log fragment. On success it closes the progress
 * dialog and passes any receipt bytes to the fragment to build an image. On error it re-logs in or
 * opens two-factor for session-expiry codes, and otherwise shows a fixed message.
 */
package com.garnerex.aeps.feature.elralio.view.activitylog

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.pridelor.merchant.R

class PrintReceiptHandler(
    private val fragment: MAtmActivityLogFragment
) : (MAtmResult<PrintReceiptResponse>) -> Unit {

    override fun invoke(result: MAtmResult<PrintReceiptResponse>) {
        if (result is MAtmResult.Success) {
            fragment.cancelProgressDialog()
            val receiptBytes = result.data?.data?.receiptBytes
            if (receiptBytes != null) {
                fragment.prepareImage(receiptBytes)
            }
        } else if (result is MAtmResult.Error) {
            fragment.cancelProgressDialog()
            val code = result.code
            if (code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                fragment.navigateToMitraLogin()
            } else if (code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                fragment.openTwoFactor()
            } else {
                // The server's error message is not shown here, only the receipt-not-generated
                // string.
                fragment.showToastMessage(fragment.getString(R.string.receipt_not_generated))
            }
        }
    }
}
