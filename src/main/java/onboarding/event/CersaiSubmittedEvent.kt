package onboarding.event

import com.zalmevex.apblib.onboarding.response.CustomerCersaiResponse

/** Posted on the event bus when the onboarding request's reply (or its error) arrives. */
class CersaiSubmittedEvent(@JvmField val response: CustomerCersaiResponse)
