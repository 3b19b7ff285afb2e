package onboarding.event

import com.zalmevex.apblib.onboarding.response.CustomerDetailResponse

/** Posted on the event bus when the onboarding request's reply (or its error) arrives. */
class CustomerDetailSubmittedEvent(@JvmField val response: CustomerDetailResponse)
