package app.cashflow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectConfirmCash(
    fetcher: FetchFirmwareUpdateCoroutine,
    token: String,
    number: String,
    amount: String,
    otp: String
) {
    // execute gets the call as a lambda, and its result is emitted once.
    emit(fetcher.execute { confirmCashRequest(fetcher, token, number, amount, otp) })
}
