package authevents

import app.response3.TypedResponse

/** Posted when the device activation request of the retailer login answers. */
class ActivateDeviceEvent(val response: TypedResponse)
