/*
 * Emits into the flow whatever executeApi returns when it runs confirmCashRequest with the token,
 * number, amount and OTP.
 */
package app.cashflow

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectConfirmCash(
    fetcher: LoadCashRepository,
    token: String,
    number: String,
    amount: String,
    otp: String
) {
    emit(fetcher.executeApi { confirmCashRequest(fetcher, token, number, amount, otp) })
}
