package app.event

import com.zalmevex.apblib.response.APBCommonResponse

/**
 * Result of e-mailing the training certificate, posted through MainThreadHolder.
 */
class CertificateMailedEvent(@JvmField val response: APBCommonResponse<*>?)
