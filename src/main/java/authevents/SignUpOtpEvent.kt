package authevents

import app.response3.TypedResponse

/** Posted when the sign-up OTP request answers. */
class SignUpOtpEvent(val response: TypedResponse)
