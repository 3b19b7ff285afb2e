package app.event

import app.response2.TypedApiResponse

/**
 * Result of the proceed-training request (TaskResponseListener type 24), posted through
 * MainThreadHolder.
 */
class ProceedTrainingEvent(@JvmField val response: TypedApiResponse)
