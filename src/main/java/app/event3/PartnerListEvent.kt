package app.event3

import app.apb.error.ApbErrorResponse

/** Posted with the answer to a partner list request. */
class PartnerListEvent(val response: ApbErrorResponse)
