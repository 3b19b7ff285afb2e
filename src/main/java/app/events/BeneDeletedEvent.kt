package app.events

import com.zalmevex.apblib.response.APBResponse

/** Posted with the answer to a delete-beneficiary request. */
class BeneDeletedEvent(@JvmField val response: APBResponse)
