package app.event2

import com.zalmevex.apblib.response.APBResponse

/**
 * Posted with the answer to the e-signed documents submission; the profile update screen reads
 * its outcome and message from metaResponse.
 */
class EsignDocsSubmitEvent(@JvmField val metaResponse: APBResponse)
