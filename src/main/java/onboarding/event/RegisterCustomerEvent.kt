package onboarding.event

import com.zalmevex.apblib.onboarding.response.RegisterCustomerResponse

/** Posted on the event bus when the onboarding request's reply (or its error) arrives. */
class RegisterCustomerEvent(@JvmField val response: RegisterCustomerResponse)
