package onboarding.event

import com.zalmevex.apblib.onboarding.response.KUAOnBoardingResponse

/** Posted on the event bus when the KUA onboarding authentication replies (or fails). */
class KuaOnBoardingEvent(@JvmField val metaResponse: KUAOnBoardingResponse)
