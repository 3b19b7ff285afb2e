/*
 * Posts the transaction request string; TransactionResponseCollector, given 3, handles each
 * emitted response.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

class TxnSubmitter(
    private val viewModel: MAtmTxnViewModel,
    private val txnRequest: String
) {
    suspend fun run() {
        viewModel.repository.postTxn(txnRequest)
            .collect(TransactionResponseCollector(viewModel, 3))
    }
}
