/*
 * Sends a cash-denial OTP: execute serialises the DTO with Gson and POSTs it as an
 * EncryptedJsonRequest to the CMS base URL. One ErrorListener is passed as both the success and
 * error callback, and onError forwards Volley failures to that same listener.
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

class CashDenialOtpRequest(val data: GenerateOtpInsDto) : BaseNetworkCallable() {
    /**
     * Built once per instance when the object is constructed.
     */
    val sendOtpUrl = ApblApplication.getCmsBaseUrl() + "v3/cms/cashDenial/sendOtp"
    /**
     * Each request class here passes a different argument to ErrorListener; this one uses 3.
     */
    val listener = ErrorListener(3)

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
