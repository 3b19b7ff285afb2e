package authevents

import app.response3.TypedResponse

/** Posted when the forgot-password OTP request answers. */
class ForgetPasswordOtpEvent(val response: TypedResponse)
