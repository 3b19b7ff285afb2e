package app.events

import com.zalmevex.apblib.response.RetTransactionResponse

/** Posted with the answer to a retailer transaction (cash withdrawal) request. */
class RetTransactionEvent(val response: RetTransactionResponse?)
