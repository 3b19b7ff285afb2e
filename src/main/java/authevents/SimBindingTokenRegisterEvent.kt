package authevents

import app.response3.TypedResponse

/** Posted when the SIM binding token registration answers. */
class SimBindingTokenRegisterEvent(val response: TypedResponse)
