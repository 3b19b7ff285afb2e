/*
 * Builds the get-account request with no body and BankDetailViewModel as the response class. It
 * sets the same headers as the add-account request, with a new content ID and session ID for each
 * instance.
 */
package app.account2

import app.network3.BaseNetworkRequest
import app.parcel.BankDetailViewModel
import app.async2.ApbResponseListener
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import java.util.UUID

class GetAccountRequest(custCodeId: String, listener: ApbResponseListener) : BaseNetworkRequest(0, "restrict/mcash/v1/getAccount", null, BankDetailViewModel::class.java, listener, true) {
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
        // The token falls back to AppUtils2.getToken() when the stored jwtToken is null or empty.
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
