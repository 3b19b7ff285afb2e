package tracevents

import tracmodel.TracResponse

/** Posted when the OTP of a case answers. */
class GenerateTracOtpEvent(val response: TracResponse)
