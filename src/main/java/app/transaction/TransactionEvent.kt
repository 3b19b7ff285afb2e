package app.transaction

import com.zalmevex.apblib.response.TransactionResponse

/** Posted on the bus when a transaction request answers, or fails. */
class TransactionEvent(@JvmField val response: TransactionResponse?)
