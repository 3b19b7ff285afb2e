package onboarding.event

import com.zalmevex.apblib.onboarding.response.FetchProfileResponse

/** Posted on the event bus when the onboarding request's reply (or its error) arrives. */
class FetchProfileEvent(@JvmField val response: FetchProfileResponse)
