package app.cashflow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectLoadCashStatus(
    fetcher: FetchFirmwareUpdateCoroutine,
    number: String,
    amount: String
) {
    // execute gets the call as a lambda, and its result is emitted once.
    emit(fetcher.execute { loadCashRequest(fetcher, number, amount) })
}
