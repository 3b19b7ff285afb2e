/*
 * Builds a GET request for retailer traveller pack offers, taking a GenericRequestDTO and passing
 * BaseStatusResponseDTO as the response type. The init block collects user-agent, a random content
 * id, channel and the session id for addParams, then sets url.
 */
package app.api.request

import com.android.volley.Request.Method
import app.auth.session.BaseStatusResponseDTO
import app.auth.session.SessionHolder
import app.callbacks.ResponseCallbackAdapter
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.util.AppUtil

class RetailerTravellerPackRequest(requestPayload: GenericRequestDTO, listener: ResponseCallbackAdapter) : BaseNetworkRequest(Method.GET, retailerTravellerPackUrl, requestPayload,
    BaseStatusResponseDTO::class.java,listener,true) {

    init {
        val fieldsmap: HashMap<String, String> = HashMap()
        fieldsmap["User-Agent"] = AppUtil.buildUserAgent()
        fieldsmap["ContentId"] = AppUtil.generateRandomId()
        fieldsmap["Channel"] = "RAPP"
        // Read from SessionHolder when each request is built, so every request carries whatever
        // session is current at that moment.
        fieldsmap["sessionId"] = SessionHolder.sessionId
        addParams(fieldsmap)
        url = retailerTravellerPackUrl
    }

    companion object{
        /**
         * Built once when the companion object is first initialized, so later changes to the base
         * URL are not picked up.
         */
        val retailerTravellerPackUrl = ApblApplication.getApiBaseUrl() + "api/v1/content/addons/retailerTravellerPack.offers"
    }

}
