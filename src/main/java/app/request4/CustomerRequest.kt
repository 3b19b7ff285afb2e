/*
 * Verify-customer request: the customer id is formatted into the ret-sweep-in customers path and
 * the reply is parsed as VerifyCustomerResponse. The init block then adds the channel and
 * feSessionId parameters and sets the base URL.
 */
package app.request4

import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.verify.VerifyCustomerRequest
import app.verify.VerifyCustomerResponse
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2

class CustomerRequest(
    payload: VerifyCustomerRequest,
    listener: ResponseCallback
) : BaseNetworkRequest(
    1,
    String.format("ret-sweep-in/api/v1/customers/%s", payload.customerId),
    payload,
    VerifyCustomerResponse::class.java,
    listener
) {
    companion object {
        /**
         * Read once, when the companion is first loaded. Production reads the URL fresh for each
         * request, while other builds reuse this cached value.
         */
        val defaultUrl = ApblApplication.getRetailerPortalUrl()
    }

    init {
        val params = hashMapOf("channel" to "RAPP")
        // A device id is generated anew for each request built.
        params.put("feSessionId", AppUtils2.generateDeviceId())
        addParams(params)
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = defaultUrl
        }
    }
}
