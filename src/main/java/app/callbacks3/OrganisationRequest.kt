/*
 * Defines two unrelated requests in one class, and the constructor chosen decides which one. The
 * first is a GET that asks for the retailer's organisation using the stored mobile number. The
 * second is a POST that sends client credentials and expects a ClientCredentialResponse. Each
 * constructor chooses the base URL from the production flag and passes its own parameter map to
 * addParams.
 */
package app.callbacks3

import app.dto.models.TransferDto
import app.dto2.ClientCredentialResponse
import app.dto2.ClientCredentialsRequest
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import java.util.UUID

class OrganisationRequest : BaseNetworkRequest {
    constructor(
        listener: ApbResponseListener
    ) : super(
        Request.Method.GET,
        "api/v1/visitregister/retailers/organisation",
        null,
        TransferDto::class.java,
        listener
    ) {

        // The key here is a capitalised Channel, while the credentials constructor uses a
        // lower-case channel.
        val headermap = hashMapOf<String, String?>(
            "Channel" to "RAPP"
        )
        // This reads the saved mobileNo preference. If none is stored, the default null is put
        // under msisdn as it is.
        val mobile_number = AppUtils2.getPreference("mobileNo", null)
        headermap["msisdn"] = mobile_number
        addParams(headermap)

        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = "https://staging.example/ret150/"
        }
    }

    constructor(
        requestDto: ClientCredentialsRequest,
        listener: ResponseCallback
    ) : super(
        Request.Method.POST,
        "remittance/v2/auth/client-credentials",
        requestDto,
        ClientCredentialResponse::class.java,
        listener,
        false
    ) {

        // Here the base URL is set before the map is built, which is the reverse of the first
        // constructor's order.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = "https://staging.example/ret150/"
        }

        val headermap = HashMap<String, String?>()
        val contentId = AppUtil.generateRandomId()
        headermap["contentId"] = contentId
        val feSessionId = AppUtil.generateRandomId()
        headermap["feSessionId"] = feSessionId
        headermap["channel"] = "RAPP"
        // X-Request-Id is a new random UUID, separate from the two generateRandomId values, so
        // each instance carries three independent ids.
        val requestId = UUID.randomUUID().toString()
        headermap["X-Request-Id"] = requestId
        headermap["X-Access-Channel"] = "RAPP"

        addParams(headermap)
    }
}
