/*
 * Sends a card-validation body to the retailer API's inventory pull validate endpoint when run as
 * a Callable. call() turns the DTO into JSON with Gson, wraps it in an ApbEncryptedRequest with an
 * Android channel header and queues it. When offline, it reports NotOnlineError to the same
 * listener instead, which also receives success and error replies.
 */
package app.lormezo

import callbacks.ErrorListener
import app.network6.ApbEncryptedRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.google.gson.Gson
import java.util.concurrent.Callable

class PullInventoryValidateTask(val validateCardDTO: ValidateCardDTO) :
    Callable<Any> {
    val callback: ErrorListener = ErrorListener(14)
    var url: String = ""

    init {
        url =
            ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v2/inventory/pull/validate"
    }


    override fun call(): Any? {
        if (!AppUtils2.isOnline()) {
            callback.onErrorResponse(NotOnlineError())
        } else {
            val bodyJson = Gson().toJson(validateCardDTO)
            val headers = hashMapOf("X-Access-Channel" to "ANDROID")

            val jsonRequest: Request<*> = ApbEncryptedRequest(
                url, bodyJson, "SCAN TRANSFER",
                callback, callback, headers
            )

            // The timeout is 50000 ms, with one retry and a backoff multiplier of 1.0, so the
            // retry also waits 50 s.
            jsonRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
            ApblApplication.getInstance().addToRequestQueue(jsonRequest)
        }

        return null
    }
}
