package onboarding.event

import com.zalmevex.apblib.onboarding.response.AUAOnBoardingResponse

/** Posted on the event bus when the onboarding request's reply (or its error) arrives. */
class AuaOnBoardingEvent(@JvmField val response: AUAOnBoardingResponse)
