/*
 * Groups seven unrelated requests in one class: beneficiary details, the language list, customer
 * validation, UID validation, commission reports, the visitor list and transaction history. Each
 * constructor fixes its own method, path, body, response type and listener. Every constructor
 * except the last passes a parameter map to addParams. Each one sets baseUrl in its own way: from
 * the production flag, from the environment URL, or always from the retailer portal URL.
 */
package app.callbacks3

import app.async2.ApbResponseListener
import app.dto.base.BaseResponse
import app.dto.models.StatementDto
import app.dto2.AadhaarEligibilityRequest
import app.dto2.FetchBeneRequest
import app.dto2.ValidateCustomerV3Response
import app.dto2.ValidateUidResponse
import app.errors2.ErrorResponse
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import app.txnhistory.TxnHistoryResponse
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import java.util.UUID

class RemittanceApiRequest : BaseNetworkRequest {

    constructor(
        request: FetchBeneRequest,
        listener: ResponseCallback
    ) : super(
        Request.Method.POST,
        "remittance-services/api/v2/customers/global/beneficiaries/details",
        request,
        FetchBeneResponseDTO::class.java,
        listener,
        true
    ) {

        baseUrl =
            if (ApblApplication.isProduction) {
                ApblApplication.getRetailerPortalUrl()
            } else {
                "https://staging.example/ret150/"
            }

        val headermap = HashMap<String, String?>()
        // contentId and feSessionId are both random and unrelated here, while the validate
        // constructors take the session id from the caller.
        val contentId =
            AppUtil.generateRandomId()
        headermap["contentId"] = contentId
        val fesession =
            AppUtil.generateRandomId()
        headermap["feSessionId"] = fesession
        headermap["channel"] = "RAPP"
        headermap["partnerId"] = "ACME"
        addParams(headermap)
    }

    /**
     * This is the only constructor that passes two trailing booleans to the base.
     */
    constructor(
        listener: ApbResponseListener
    ) : super(
        Request.Method.GET,
        "v1/get-language",
        null,
        BaseResponse::class.java,
        listener,
        true,
        true
    ) {

        // The map holds content-type and accept values instead of the ids the other constructors
        // send.
        val headermap = HashMap<String, String?>()

        headermap["Content-Type"] = "application/json"
        headermap["Accept"] = "application/json;charset=utf-8"

        addParams(headermap)
        // The base URL comes from getEnvironmentBaseUrl, not from the portal URL or the production
        // flag.
        baseUrl = ApblApplication.getEnvironmentBaseUrl()
    }

    /**
     * The caller supplies both the token and feSessionId, so only contentId and X-Request-Id are
     * new for each instance.
     */
    constructor(
        listener: ResponseCallback,
        token : String,
        feSessionId : String,
    ) : super(
        Request.Method.GET,
        "remittance/v3/validate-customer",
        null,
        ValidateCustomerV3Response::class.java,
        listener,
        false
    ) {
        // The portal URL is used whatever the production flag says.
        baseUrl = ApblApplication.getRetailerPortalUrl()
        val headermap = HashMap<String, String?>()
        val contentId = AppUtil.generateRandomId()
        val sessionId: String = feSessionId
        headermap["contentId"] = contentId
        headermap["feSessionId"] = sessionId
        headermap["channel"] = "RAPP"
        val requestId = UUID.randomUUID().toString()

        headermap["X-Request-Id"] = requestId
        headermap["X-Access-Channel"] = "RAPP"
        // The local token shadows the parameter. The value sent is the parameter with a Bearer
        // prefix, so abc becomes "Bearer abc".
        val token = "Bearer $token"
        headermap["authorization"] = token
        addParams(headermap)

    }

    /**
     * Here token comes first and feSessionId last, the reverse of the previous constructor.
     * Callers must keep this order, because both are Strings and swapping them still compiles.
     */
    constructor(token:String,requestDto: AadhaarEligibilityRequest, listener: ResponseCallback, feSessionId: String) : super(
        Request.Method.POST,
        "remittance/v3/validate-uid",
        requestDto,
        ValidateUidResponse::class.java,
        listener,
        true
    ) {

        baseUrl = ApblApplication.getRetailerPortalUrl()

        val headermap = HashMap<String, String?>()

        val contentId = AppUtil.generateRandomId()
        headermap["contentId"] = contentId
        headermap["feSessionId"] = feSessionId
        headermap["channel"] = "RAPP"
        val requestId = UUID.randomUUID().toString()

        headermap["X-Request-Id"] = requestId
        headermap["X-Access-Channel"] = "RAPP"
        val token = "Bearer $token"
        headermap["authorization"] = token
        addParams(headermap)
    }

    constructor(
        fromDate: String?, toDate: String?, pageNu: Int, pageSize: Int,
        listener: ApbResponseListener
    ) : super(
        Request.Method.GET,
        "/commissions/v1/commissionsReports",
        null,
        ErrorResponse::class.java,
        listener,
        true
    ) {

        // Outside production this uses getRetailerEndpointUrl, not the fixed staging address that
        // other constructors use.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        }else {
            baseUrl = ApblApplication.getRetailerEndpointUrl()
        }

        val headermap = HashMap<String, String?>()
        val contentId =
            AppUtil.generateRandomId()
        headermap["contentId"] = contentId
        headermap["channel"] = "RAPP"
        // Calling toString on a nullable String turns null into the text "null", so a missing date
        // is sent as that word rather than left out.
        headermap["fromDate"] = fromDate.toString()
        headermap["toDate"] = toDate.toString()
        headermap["parentCategory"] = ""
        // Page values are sent as decimal text, so pageNu 2 and pageSize 20 become "2" and "20".
        headermap["pageNo"] = pageNu.toString()
        headermap["pageSize"] = pageSize.toString()
        addParams(headermap)
    }

    constructor(
        pageNo: Int, pageSize: Int,
        listener: ApbResponseListener
    ) : super(
        Request.Method.GET,
        "api/v1/visitregister/retailers/getvisitors",
        null,
        StatementDto::class.java,
        listener
    ) {

        val headermap = hashMapOf<String, String?>(
            "Channel" to "RAPP"
        )
        // Both paging values are added after the Channel entry and go through the same addParams
        // call.
        headermap["pageSize"] = pageSize.toString()
        headermap["pageNo"] = pageNo.toString()
        addParams(headermap)

        // The base URL is set after addParams, so the map is built without depending on it.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = "https://staging.example/ret150/"
        }
    }

    /**
     * The filters go into the path's query string, not a parameter map, and usecase is fixed to
     * BBPS. String.format inserts the values without encoding, so pageNumber "1" and noOfRecords
     * "10" end the path with usecase=BBPS&pageNumber=1&noOfRecords=10.
     */
    constructor(

        fromDate: String,
        toDate: String,
        pageNumber: String,
        noOfRecords: String,
        listener: JalbevexResponseHandler?

    ) : super(
        Request.Method.GET,
        String.format(
            "utl/frontend/retailer/txnHistory?fromDate=%s&toDate=%s&usecase=%s&pageNumber=%s&noOfRecords=%s",
            fromDate,
            toDate,
            "BBPS",
            pageNumber,
            noOfRecords
        ),


        null,
        TxnHistoryResponse::class.java,
        listener,
        false
    ) {
        // No parameter map is added, and the portal URL is used whatever the production flag says.
        baseUrl = ApblApplication.getRetailerPortalUrl()
    }

}
