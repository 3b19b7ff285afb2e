package requests

import app.apy.ApiResponseListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.JsonObject
import com.zalmevex.apblib.ApblApplication

/**
 * Submits a debit mandate form (the GetHtmlSynoVoTask that ApiResponseListener's kind 10 logs): the form's values as JSON,
 * posted to [submitUrl] under the CMS base URL; the answer comes back as a GetHtmlSynoVoEvent.
 */
class FormSubmitTask(val body: JsonObject, val submitUrl: String?) : BaseNetworkCallable() {

    private val listener = ApiResponseListener(this, 10)

    override fun execute() {
        val request = EncryptedJsonRequest(Request.Method.POST, ApblApplication.getCmsBaseUrl() + submitUrl, body.toString(),
            listener, listener, ApblApplication.appContext)
        // 120 s timeout, one retry, backoff multiplier 1.0
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
