package authevents

import app.response3.TypedResponse

/** Posted when the SIM binding request answers. */
class SimBindEvent(val response: TypedResponse)
