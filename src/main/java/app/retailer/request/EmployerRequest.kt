/*
 * Defines three calls that all target the retailer app URL: a POST to a mobileDedupe path keyed by
 * the payload's customerId, an employer info fetch, and an employer account save. Only the first
 * adds headers. These are built from fixed segment, channel and app type values, plus the caller's
 * pincode and the payload's session id.
 */
package app.retailer.request

import app.async2.ApbResponseListener
import app.network.dto.IncomeResponse
import app.network.dto.VerifyOTPRequestDTO
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ApbLogger
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerCommonResponse
import com.garnerex.retailer.feature.selvavio.model.EmployerInfoResponse
import com.garnerex.retailer.feature.selvavio.model.SaveAccountRequest

class EmployerRequest : BaseNetworkRequest {
    /**
     * customerId is formatted with %s, so a null value appears as the text null in the path.
     */
    constructor(payload: VerifyOTPRequestDTO, pincode: String, listener: ApbResponseListener) : super(
        Request.Method.POST,
        String.format("api/v1/mobileDedupe/%s", payload.customerId),
        payload,
        IncomeResponse::class.java,
        listener, true
    ) {

        val headers = HashMap<String,String>()
        headers["contentId"] = AppUtil.generateRandomId()
        headers["segment"] =  "SCM"
        headers["channel"] = "RAPP"
        headers["appType"]= "RET"
        headers["pincode"] = pincode
        headers["feSessionId"] =  payload.feSessionId
        addParams(headers)
        // Logs the complete header map, including pincode and session id, under the login tag.
        ApbLogger.log("login", "headerssss $headers")
        baseUrl = ApblApplication.getRetailerAppUrl()
    }

    constructor(listener: ApbResponseListener) :  super(
        Request.Method.GET,
        "employer/v1/fetch",
        null,
        EmployerInfoResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
    }

    constructor(input: SaveAccountRequest, listener: ApbResponseListener) : super(
        Request.Method.POST,
        "employer/v1/save/account",
        input,
        EmployerCommonResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
    }
}
