package app.events

import app.apb.error.ApbErrorResponse

/** Posted with the answer to the CHC status request. */
class CHCStatusResponse(val response: ApbErrorResponse)
