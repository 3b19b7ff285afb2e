/*
 * Acts as a callback for an MAtmResult, with its behaviour fixed by the index given at
 * construction. Index 0 ignores the result and starts a status enquiry. Any other index closes the
 * progress dialog, stores the result code and message in MAtmTxnDataSingelton and moves to the
 * completion screen.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton

class MAtmResultHandler(
    private val fragment: MAtmTransactionFragment,
    private val index: Int
) : Function1<MAtmResult<*>, Unit> {

    override fun invoke(result: MAtmResult<*>) {
        when (index) {
            0 -> fragment.mAtmTxnModel.enquiryData()
            else -> {
                fragment.cancelProgressDialog()
                // These values are written before navigation, so the shared data already holds
                // them when the completion screen is requested.
                MAtmTxnDataSingelton.instance.code = result.code
                MAtmTxnDataSingelton.instance.additionalMessage = result.message
                fragment.navigateToTxnCompleteScreen()
            }
        }
    }
}
