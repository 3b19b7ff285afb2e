/*
 * Consent session request. It posts a ConsentRequestDTO to a URL that a shared
 * GalvaZaRepository(3, 0) builds from the given path, and it parses a ConsentResponseDTO.
 */
package app.request4

import app.callbacks3.GalvaZaRepository
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.verify.ConsentRequestDTO
import app.verify.ConsentResponseDTO
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2

/**
 * urlBuilder lives in the companion, so it already exists when the superclass constructor argument
 * is computed. The path, even if null, goes to buildUrl unchanged.
 */
class RappSessionRequest(
    payload: ConsentRequestDTO,
    path: String?,
    listener: ResponseCallback
) : BaseNetworkRequest(1, urlBuilder.buildUrl(path), payload, ConsentResponseDTO::class.java, listener, true) {
    companion object {
        val urlBuilder = GalvaZaRepository(3, 0)
        /**
         * Cached at first companion load. Only non-production builds use it.
         */
        val defaultUrl = ApblApplication.getRetailerPortalUrl()
    }

    init {
        val params = hashMapOf("channel" to "RAPP")
        params.put("feSessionId", AppUtils2.generateDeviceId())
        addParams(params)
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = defaultUrl
        }
    }
}
