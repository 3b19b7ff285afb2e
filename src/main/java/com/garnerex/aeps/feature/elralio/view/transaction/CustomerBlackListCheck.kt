/*
 * Checks the customer's blacklist status and hands each emitted result to
 * TransactionResponseCollector with 0.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

class CustomerBlackListCheck(
    private val viewModel: MAtmTxnViewModel,
    private val customerId: String
) {
    suspend fun run() {
        viewModel.repository.checkCustomerBlackListStatus(customerId)
            .collect(TransactionResponseCollector(viewModel, 0))
    }
}
