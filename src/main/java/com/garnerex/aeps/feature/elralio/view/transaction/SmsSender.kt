/*
 * Sends an SMS request for the mobile number; TransactionResponseCollector, given 2, handles each
 * response.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

class SmsSender(
    private val viewModel: MAtmTxnViewModel,
    private val mobileNumber: String
) {
    suspend fun run() {
        viewModel.repository.postSendSMS(mobileNumber)
            .collect(TransactionResponseCollector(viewModel, 2))
    }
}
