package app.events

import com.zalmevex.apblib.response.APBResponse

/** Posted with the answer to a refund request. */
class RefundCompleteEvent(@JvmField val response: APBResponse)
