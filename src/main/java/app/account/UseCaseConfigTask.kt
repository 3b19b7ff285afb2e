/*
 * Sends the use-case configuration DTO as an encrypted JSON POST, with a session ContentId and an
 * access token as headers. The endpoint is production or staging, chosen by
 * ApblApplication.isProduction. Replies and errors go to a TaskResponseListener of type 0, which
 * posts a UsecaseConfigEvent. Type 0 casts its owner back to this class to read tag.
 */
package app.account

import app.request.UseCaseConfigDto
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import java.util.HashMap
import app.collections.unsigned.SharedHelpers

class UseCaseConfigTask(val useConfigData: UseCaseConfigDto) : BaseNetworkCallable() {

    val tag: String = "UseCaseConfigTask"
    val url: String = if (ApblApplication.isProduction)
        "https://retailer.bank.example/Retailer/sim-binding/s2s/api/v2/ucconfig/login"
    else "https://staging.bank.example/ranger/sim-binding/s2s/api/v2/ucconfig/login"
    /**
     * Passed as both the success and the error listener of the request, so every outcome goes
     * through TaskResponseListener type 0.
     */
    val responseListener: TaskResponseListener = TaskResponseListener(this, 0)

    override fun execute() {
        val body = Gson().toJson(useConfigData)
        val headers = HashMap<String, String>().apply {
            this["ContentId"] = AppUtil.sessionId()
            this["x-access-token"] = AppUtils2.getSimBindingUseConfigToken()
        }

        EncryptedJsonRequest(
            Request.Method.POST,
            url, body,
            responseListener,
            responseListener,
            headers,
            ApblApplication.getAppContext()
        ).also {
            SharedHelpers.p(120000, 1, 1.0F, it, it)
        }
    }

    /**
     * Forwards errors reported through the base class to the same listener, so they also become a
     * UsecaseConfigEvent.
     */
    override fun onError(error: VolleyError) {
        responseListener.onErrorResponse(error)
    }
}
