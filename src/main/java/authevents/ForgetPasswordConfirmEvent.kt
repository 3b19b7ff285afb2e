package authevents

import app.response3.TypedResponse

/** Posted when the forgot-password confirmation answers. */
class ForgetPasswordConfirmEvent(val response: TypedResponse)
