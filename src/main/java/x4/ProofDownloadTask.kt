package x4

import app.auth.request.LanguageDownloadRequestDto
import app.network6.ApbJsonRequest
import app.network6.CombinedResponseListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.physicalproof.response.DownloadCustomerProofResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import org.json.JSONObject
import u4.ProofDownloadedEvent
import java.util.concurrent.Callable

/**
 * Asks the retailer portal for the customer's account proof in the chosen language, to download or
 * to print (downloadCustomerProof.action, after its answer, DownloadCustomerProofResponse). The
 * answer, or the failure, is posted as ProofDownloadedEvent.
 */
class ProofDownloadTask(private val request: LanguageDownloadRequestDto) : Callable<Any?>, CombinedResponseListener {

    override fun call(): Any? {
        if (!AppUtils2.isOnline()) {
            onErrorResponse(NotOnlineError())
        } else {
            val jsonRequest = ApbJsonRequest(Request.Method.POST, PROOF_URL, Gson().toJson(request), this, this)
            jsonRequest.retryPolicy = DefaultRetryPolicy(120000, 1, 1.0f)
            ApblApplication.getInstance().addToRequestQueue(jsonRequest)
        }
        return null
    }

    override fun onResponse(response: Any?) {
        MainThreadHolder.mainThreadConsumer.post(ProofDownloadedEvent(DownloadCustomerProofResponse(response as JSONObject)))
    }

    override fun onErrorResponse(error: VolleyError?) {
        MainThreadHolder.mainThreadConsumer.post(ProofDownloadedEvent(DownloadCustomerProofResponse(error ?: VolleyError())))
    }

    companion object {
        val PROOF_URL: String = ApblApplication.getRetailerPortalUrl() + "downloadCustomerProof.action"
    }
}
