package app.event

import com.zalmevex.apblib.response.APBCommonResponse

/**
 * Result of downloading the training certificate, posted through MainThreadHolder.
 */
class CertificateDownloadedEvent(@JvmField val response: APBCommonResponse<*>?)
