/*
 * Emits into the flow whatever executeApi returns for a buildHeaders call on these arguments.
 */
package app.cashflow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectCashStatus(
    fetcher: LoadCashRepository,
    service: String,
    number: String,
    amount: String
) {
    emit(fetcher.executeApi { fetcher.buildHeaders(service, number, amount) })
}
