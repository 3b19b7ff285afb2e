/*
 * Posts the MPIN with the view model's userId; TransactionResponseCollector, given 1, handles each
 * response.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

class MPinSubmitter(
    private val viewModel: MAtmTxnViewModel,
    private val mPin: String) {

    suspend fun run() {
        viewModel.repository.postMPin(mPin, viewModel.userId)
            .collect(TransactionResponseCollector(viewModel, 1))
    }
}
