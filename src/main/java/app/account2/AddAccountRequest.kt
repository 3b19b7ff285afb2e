/*
 * Builds the add-account request with a RequestAccountInfo body and BackPressHandler as the
 * response class, then attaches the headers. These are a fresh UUID content ID, a generated
 * session ID, the channel, the JSON content type and an access token.
 */
package app.account2

import app.network3.BaseNetworkRequest
import app.parcel.BackPressHandler
import app.async2.ApbResponseListener
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.retailer.feature.jalronex.dto.RequestAccountInfo
import java.util.UUID

class AddAccountRequest(requestAccountInfo: RequestAccountInfo, listener: ApbResponseListener) : BaseNetworkRequest(1, "restrict/mcash/v1/addAccount", requestAccountInfo, BackPressHandler::class.java, listener, true) {
    init {
        val paramsMap = HashMap<String, String>()
        val contentId = UUID.randomUUID().toString()
        paramsMap["contentId"] = contentId
        val sessionId = AppUtil.generateRandomId()
        paramsMap["feSessionId"] = sessionId
        paramsMap["channel"] = "RAPP"
        paramsMap["channel"] = "RAPP"
        paramsMap["Content-Type"] = "application/json"
        val preference = AppUtils2.getPreference("jwtToken", "")
        var str = ""
        // A stored non-empty jwtToken is sent as the access token; when it is null or empty, the
        // token comes from AppUtils2.getToken() instead.
        if (preference != null && preference.length != 0) {
            str = AppUtils2.getPreference("jwtToken", "") as String
            paramsMap["x-access-token"] = str
        } else {
            str = AppUtils2.getToken()
            paramsMap["x-access-token"] = str
        }
        addParams(paramsMap)
    }
}
