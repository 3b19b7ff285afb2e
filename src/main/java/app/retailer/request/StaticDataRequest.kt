/*
 * Holds three requests: a GET for static data authenticated with a stored or fetched token, a POST
 * to a validate-uid path that carries a caller-supplied bearer token, and a GET for employer
 * details by id. The first two build header maps that are passed to addParams. The second chooses
 * its host by environment, and the third uses the retailer app URL.
 */
package app.retailer.request

import app.dto2.AadhaarEligibilityRequest
import app.dto2.BaseResponseDTO
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import staticdata.StaticDataResponse
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerDetailResponse
import java.util.UUID

class StaticDataRequest : BaseNetworkRequest {

    constructor(listener: ApbResponseListener):super(
        Request.Method.GET,
        "restrict/mcash/v1/staticData",
        null,
        StaticDataResponse::class.java,
        listener,
        true
    ){
        val headers = HashMap<String, String>()
        // Here contentId is a UUID string rather than a generateRandomId value.
        headers["contentId"] = UUID.randomUUID().toString()
        headers["feSessionId"] = AppUtil.generateRandomId()
        headers["channel"] = "RAPP"
        headers["channel"] = "RAPP"
        headers["Content-Type"] = "application/json"
        // A non-empty jwtToken preference is used first; if it is null or empty,
        // AppUtils2.getToken() supplies the x-access-token instead. The preference is read a
        // second time when it is used.
        if (!AppUtils2.getPreference("jwtToken", "").isNullOrEmpty()){
            headers["x-access-token"] = AppUtils2.getPreference("jwtToken", "")
        }else{
            headers["x-access-token"] = AppUtils2.getToken()
        }
        addParams(headers)
    }
    constructor(token:String, requestDto: AadhaarEligibilityRequest, listener: ResponseCallback) :  super(
        Request.Method.POST,
        "dmt/v1/validate-uid",
        requestDto,
        BaseResponseDTO::class.java,
        listener,
        true
    ) {
        if (ApblApplication.isProduction){
            baseUrl = ApblApplication.getRetailerPortalUrl()
        }else{
            baseUrl = "https://sit.example/ret150/"
        }
        val headers = HashMap<String, String>()
        headers["contentId"] = AppUtil.generateRandomId()
        headers["feSessionId"] = AppUtil.generateRandomId()
        headers["channel"] = "RAPP"
        // X-Request-Id is a new random UUID for each constructed request.
        headers["X-Request-Id"] = UUID.randomUUID().toString()
        headers["X-Access-Channel"] = "RAPP"
        // token is inserted as given after the Bearer prefix.
        headers["authorization"] = "Bearer $token"

        addParams(headers)
    }

    constructor(empId:String,listener: ApbResponseListener):super(
        Request.Method.GET,
        "/employer/v1/fetch/$empId",
        null,
        EmployerDetailResponse::class.java,
        listener,
        true
    ){
        baseUrl = ApblApplication.getRetailerAppUrl()
    }
}
