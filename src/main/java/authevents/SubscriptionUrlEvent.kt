package authevents

import app.response3.TypedResponse

/** Posted when the subscription URL request answers. */
class SubscriptionUrlEvent(val response: TypedResponse)
