/*
 * Builds a POST request that submits customer details for a proof of identity other than Aadhaar.
 * The init block collects user-agent, a random content id, channel and the current session id,
 * passes them to addParams, and sets url to the fixed endpoint.
 */
package app.api.request

import com.android.volley.Request.Method
import app.apy.ApiResponseListener
import app.auth.request.Meta
import app.auth.session.SubmitOtherPOICustomerDetail
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.auth.session.SessionHolder
import app.network3.BaseNetworkRequest

/**
 * Takes an ApiResponseListener instead of a ResponseCallbackAdapter, and the reply is parsed as
 * Meta.
 */
class SaveNonAadhaarCustomerRequest(requestDTO: SubmitOtherPOICustomerDetail, listener: ApiResponseListener) : BaseNetworkRequest(
    Method.POST,
    saveNonAadhaarCustomerUrl,
    requestDTO,
    Meta::class.java,
    listener,true
) {
    init {
        val fieldsmap: HashMap<String, String> = HashMap()
        fieldsmap["User-Agent"] = AppUtil.buildUserAgent()
        fieldsmap["ContentId"] = AppUtil.generateRandomId()
        fieldsmap["Channel"] = "RAPP"
        // Session id is read at construction, so build the request after the session is
        // established.
        fieldsmap["sessionId"] = SessionHolder.sessionId
        addParams(fieldsmap)
        url = saveNonAadhaarCustomerUrl
    }

    companion object{
        /**
         * Joined with the base URL once, when the companion object initializes.
         */
        val saveNonAadhaarCustomerUrl = ApblApplication.getApiBaseUrl() + "api/v1/sba/customers/saveNonAadhaarCustomer"
    }

}
