package app.cashflow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectCashStatus(
    fetcher: FetchFirmwareUpdateCoroutine,
    service: String,
    number: String,
    amount: String
) {
    // Emits exactly one value: whatever execute returns for this request.
    emit(fetcher.execute(AddMoneyHeadersLambda(fetcher, service, number, amount)))
}
