package app.events

import com.zalmevex.apblib.response.APBResponse

/** Posted with the answer to a recharge transaction history request. */
class TranxHistoryFetchedEvent(val response: APBResponse?)
