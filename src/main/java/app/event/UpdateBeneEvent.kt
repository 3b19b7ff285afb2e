package app.event

import app.apb.error.TypedDtoResponse

/** Posted with the answer to an update-beneficiary request. */
class UpdateBeneEvent(val response: TypedDtoResponse<Any>)
