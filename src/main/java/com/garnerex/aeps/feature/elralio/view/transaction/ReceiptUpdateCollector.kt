/*
 * Requests a receipt update for the view model's user and hands each response to a
 * TransactionResponseCollector.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

/**
 * Collector for receipt update responses
 */
class ReceiptUpdateCollector(
    private val viewModel: MAtmTxnViewModel
) {
    suspend fun collectReceiptUpdate() {
        viewModel.repository.updateReceipt(1, viewModel.userId)
            .collect(TransactionResponseCollector(viewModel, 4))
    }
}
