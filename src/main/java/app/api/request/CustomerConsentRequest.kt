/*
 * Builds a POST request that sends a SaveConsentRequestDto, with EsignResponseDto as the response
 * type. The init block collects user-agent, a random content id, channel and the current session
 * id into a map for addParams. It then replaces url with the template whose {id} is filled from
 * the payload's contentDetail, so a null contentDetail throws IllegalArgumentException during
 * construction.
 */
package app.api.request

import com.android.volley.Request.Method
import app.auth.session.SaveConsentRequestDto
import app.auth.session.SessionHolder
import app.callbacks.ResponseCallbackAdapter
import app.esign.EsignResponseDto
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil

class CustomerConsentRequest(requestPayload: SaveConsentRequestDto, listener: ResponseCallbackAdapter) : BaseNetworkRequest(Method.POST, customerConsentUrl, requestPayload,
    EsignResponseDto::class.java,listener,true) {


    init {
        val fieldsmap: HashMap<String, String> = HashMap()
        fieldsmap["User-Agent"] = AppUtil.buildUserAgent()
        fieldsmap["ContentId"] = AppUtil.generateRandomId()
        fieldsmap["Channel"] = "RAPP"
        fieldsmap["sessionId"] = SessionHolder.sessionId
        addParams(fieldsmap)
        // The template keeps its placeholder so each request fills in its own id
        url = requireNotNull(requestPayload.contentDetail?.let { customerConsentUrl.replace("{id}", it) }) { "contentDetail is required" }
    }

    companion object{
        /**
         * Declared as var and read on every construction, so reassigning it changes only the
         * requests built after that point.
         */
        var customerConsentUrl = ApblApplication.getApiBaseUrl() + "api/v1/sba/customers/consent/{id}?consentType=rsa"
    }

}
