/*
 * Looks up a pincode with no request body and reads the reply as ConsentResponse. Only the
 * contentId header is sent.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.ConsentResponse
import java.util.HashMap

/**
 * The pincode is formatted into the path: for example, "560001" gives "api/v1/pincodes/560001". A
 * null pincode becomes the text "null" in the path.
 */
class PincodeRequest(pincode: String?,listener: ApbResponseListener):
    BaseNetworkRequest(
        0,
        "api/v1/pincodes/%s".format(pincode),
        null,
        ConsentResponse::class.java,
        listener
    ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        this.addParams(header)
    }
}
