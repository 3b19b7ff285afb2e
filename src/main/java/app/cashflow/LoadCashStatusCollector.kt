/*
 * Emits into the flow whatever executeApi returns for loadCashRequest on the number and amount.
 */
package app.cashflow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectLoadCashStatus(
    fetcher: LoadCashRepository,
    number: String,
    amount: String
) {
    emit(fetcher.executeApi { loadCashRequest(fetcher, number, amount) })
}
