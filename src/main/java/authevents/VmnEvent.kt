package authevents

import app.response3.TypedResponse

/** Posted when the VMN request of the SIM binding answers. */
class VmnEvent(val response: TypedResponse)
