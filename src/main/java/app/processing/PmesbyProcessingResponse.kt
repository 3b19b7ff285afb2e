package app.processing

import app.apb.error.ApbErrorResponse

/**
 * Posted on the event bus when an insurance fulfilment request fails, carrying the error.
 */
class PmesbyProcessingResponse(@JvmField val response: ApbErrorResponse)
