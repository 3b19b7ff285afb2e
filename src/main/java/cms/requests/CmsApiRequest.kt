/*
 * Builds CMS requests, with each constructor choosing the HTTP method, body and response DTO class
 * and then setting requestUrl after the superclass call. Most constructors build the URL from
 * getCmsBaseUrl plus a fixed "v3/cms" path and add query parameters through addParams. The last
 * constructor instead accepts an absolute URL or a relative path, and copies String entries from a
 * React Native ReadableMap into the parameters.
 */
package cms.requests

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CashDenialDTO.CmsCashDenialDTO
import com.zalmevex.apblib.cms.dto.CmsFetchResponseDto
import com.zalmevex.apblib.cms.dto.CmsFundTransferResponseDto
import com.zalmevex.apblib.cms.dto.CmsTransactionDTO
import com.zalmevex.apblib.cms.dto.DenominationResponseDTO
import com.zalmevex.apblib.dto.CMSPhTransHistoryDTO
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.facebook.react.bridge.ReadableType
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.HashMap

class CmsApiRequest : ApyBaseRequest {
    constructor(url: String, data: String, errorLabel: String) : super(
        Request.Method.GET,
        "",
        "",
        CmsFetchResponseDto::class.java,
        true,
        3
    ) {
        // errorLabel is sent as the fieldLabel parameter.
        val params = HashMap<String, String>()
        params["fieldLabel"] = errorLabel
        addParams(params)
        // The search id is filled into the endpoint path
        requestUrl = (ApblApplication.getCmsBaseUrl() + "v3/cms" + url).replace("{searchId}", data)
    }

    /**
     * Takes no parameters and parses the cash-denial options into CmsCashDenialDTO.
     */
    constructor() : super(
        Request.Method.GET,
        "",
        "",
        CmsCashDenialDTO::class.java,
        true,
        3
    ) {
        requestUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/cashDenial/getCashDenialOption"
    }

    /**
     * prId is sent as orderId for the transaction enquiry.
     */
    constructor(prId: String) : super(
        Request.Method.GET,
        "",
        "",
        CmsFundTransferResponseDto::class.java,
        true,
        3
    ) {
        val params = HashMap<String, String>()
        params["orderId"] = prId
        addParams(params)
        requestUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/transactions/enquiry"
    }

    /**
     * The DTO is posted as the body and the reply is parsed as CMSPhTransHistoryDTO.
     */
    constructor(data: CmsTransactionDTO) : super(
        Request.Method.POST,
        "",
        data,
        CMSPhTransHistoryDTO::class.java,
        true,
        3
    ) {
        requestUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/transactions/history"
    }

    constructor(data: JsonObject) : super(
        Request.Method.POST,
        "",
        data,
        DenominationResponseDTO::class.java,
        true,
        3
    ) {
        val map = HashMap<String, String>()
        map["fieldLabel"] = ""
        addParams(map)
        requestUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/merchant/validation"
    }

    constructor(data: JsonObject?, type: Int) : super(
        Request.Method.POST,
        "",
        data,
        CmsFundTransferResponseDto::class.java,
        true,
        3
    ) {
        // Type 4 is the fund transfer; every other type authenticates
        if (type != 4) {
            val params = HashMap<String, String>()
            // The session id is read once, when the request is built, and not when it is sent.
            val sessionId: String = AppUtils2.sessionId()
            params["contentId"] = sessionId
            addParams(params)
            requestUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/authenticate"
        } else {
            requestUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/fundTransfer"
        }
    }

    constructor(
        method: Int, data: JSONObject?, url: String,
        map: ReadableMap?, isEncryptedRequest: Boolean
    ) : super(method, "", data, Any::class.java, isEncryptedRequest, 3) {

        if (url.startsWith("https://")) {
            requestUrl = url
        } else {
            requestUrl = if (ApblApplication.isProduction)
                "https://retailerapp.payments.example/Retailer/" + url
            else
                "https://sit.payments.example:5050/ret172/" + url
        }

        val params = HashMap<String, String?>()

        if (map != null) {

            // Only String-typed values are copied; numbers, booleans, nulls, maps and arrays are
            // dropped.
            val iterator: ReadableMapKeySetIterator = map.keySetIterator()
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                val type = map.getType(key)
                if (type == ReadableType.String) {
                    params.put(key, map.getString(key))
                }
            }

        }

        // Runs even when map is null, so an empty parameter map is added.
        addParams(params)

    }
}
