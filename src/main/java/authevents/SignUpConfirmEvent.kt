package authevents

import app.response3.TypedResponse

/** Posted when the sign-up confirmation answers. */
class SignUpConfirmEvent(val response: TypedResponse)
