package app.network10

import app.response5.TypedApiResponse

/** Posted on the event bus with the new-flow feature-control reply (FlowDecision.NEWFEATURECONTROL). */
class FeatureControlEvent(@JvmField val response: TypedApiResponse)
