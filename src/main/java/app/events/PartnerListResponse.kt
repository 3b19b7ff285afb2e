package app.events

import app.apb.error.ApbErrorResponse

/** Posted with the answer to the insurance partner list request. */
class PartnerListResponse(val response: ApbErrorResponse)
