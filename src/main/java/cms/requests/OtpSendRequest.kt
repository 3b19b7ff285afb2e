/*
 * Sends a CMS OTP: execute serialises the GenerateOtpInsDto with Gson and POSTs it as an
 * EncryptedJsonRequest to "v3/cms/otp/send". ErrorListener(4) is passed as both the success and
 * error callback, and onError forwards Volley failures to it.
 */
package cms.requests

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.utility.dto.GenerateOtpInsDto
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import listeners.ErrorListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class OtpSendRequest(val data: GenerateOtpInsDto) : BaseNetworkCallable() {
    /**
     * Built once per instance, from the base URL current at construction.
     */
    val sendOtpUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/otp/send"
    val listener = ErrorListener(4)

    override fun execute() {
        val body = Gson().toJson(data)
        val request = EncryptedJsonRequest(
            Request.Method.POST,
            sendOtpUrl,
            body,
            listener,
            listener,
            ApblApplication.appContext
        )
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)

    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
