package onboarding.event

import com.zalmevex.apblib.onboarding.response.SmeTagResponse

/** Posted on the event bus when the onboarding request's reply (or its error) arrives. */
class CorporationsEvent(@JvmField val response: SmeTagResponse)
