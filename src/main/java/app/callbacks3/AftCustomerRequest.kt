/*
 * Builds a GET request that looks up one remittance customer by number and expects an AFTResponse.
 * The base constructor gets the path, and then this constructor sets the base URL and a fresh
 * parameter map before the object is used.
 */
package app.callbacks3

import app.bridge2.ResponseEmitter
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.sendmoney.dto.AFTResponse
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import app.network3.BaseNetworkRequest

class AftCustomerRequest : BaseNetworkRequest {
    companion object {
        /**
         * The value is read once, when the class is first loaded, so new requests do not see a
         * portal URL that changes later.
         */
        @JvmField
        val baseUrl6: String? = ApblApplication.getRetailerPortalUrl()
    }

    constructor(
        number: String, listener: ResponseEmitter
    ) : super(
        Request.Method.GET,
        String.format("remittance-services/api/v1/customers/%s", number),
        null,
        AFTResponse::class.java,
        listener,
        false
    ) {
        baseUrl = baseUrl6
        val headermap = HashMap<String, String?>()
        // contentId and feSessionId are two separate random ids, and each new instance gets new
        // ones.
        val contentId = AppUtil.generateRandomId()
        headermap["contentId"] = contentId
        val feSessionId = AppUtil.generateRandomId()
        headermap["feSessionId"] = feSessionId
        headermap["channel"] = "RAPP"
        addParams(headermap)
    }
}
