package insuranceevents

import com.zalmevex.apblib.response.meta.MetaResponse

/**
 * Posted on the event bus when an insurance platform request fails.
 */
class InsuranceTaskEvent(@JvmField val response: MetaResponse)
