package authevents

import app.response3.TypedResponse

/** Posted when the use-case configuration request answers. */
class UsecaseConfigEvent(val response: TypedResponse)
