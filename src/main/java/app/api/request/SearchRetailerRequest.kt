/*
 * Builds a POST request that searches retailers from a GenericRequestDTO, with
 * BaseAccountResponseDTO as the response type. The init block gathers user-agent, a random content
 * id, channel and the current session id for addParams, then sets url.
 */
package app.api.request

import com.android.volley.Request.Method
import app.auth.session.BaseAccountResponseDTO
import app.auth.session.SessionHolder
import app.callbacks.ResponseCallbackAdapter
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.util.AppUtil

class SearchRetailerRequest(requestPayload: GenericRequestDTO, listener: ResponseCallbackAdapter) : BaseNetworkRequest(Method.POST, searchRetailerUrl, requestPayload,
    BaseAccountResponseDTO::class.java,listener,true) {

    init {
        val fieldsmap: HashMap<String, String> = HashMap()
        fieldsmap["User-Agent"] = AppUtil.buildUserAgent()
        fieldsmap["ContentId"] = AppUtil.generateRandomId()
        fieldsmap["Channel"] = "RAPP"
        fieldsmap["sessionId"] = SessionHolder.sessionId
        addParams(fieldsmap)
        url = searchRetailerUrl
    }

    companion object{
        /**
         * Fixed when the companion object first initializes; later changes to the base URL are not
         * reflected here.
         */
        val searchRetailerUrl = ApblApplication.getApiBaseUrl() + "api/v1/sba/retailers/searchRequest"
    }

}
