package app.task

import app.account.TaskResponseListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.payload.SubmitPayload
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import app.collections.unsigned.SharedHelpers

/**
 * The proceed-training request: posts the payload to the retailer portal; the reply and any error
 * reach TaskResponseListener type 24, which posts ProceedTrainingEvent.
 */
class SubmitTask(private val payload: SubmitPayload) : BaseNetworkCallable() {
    val listener: TaskResponseListener = TaskResponseListener(this, 24)

    override fun execute() {
        val request = EncryptedJsonRequest(
            Request.Method.POST,
            ApblApplication.getRetailerPortalUrl() + "proceedTraining.action",
            Gson().toJson(payload),
            listener,
            listener,
            ApblApplication.getAppContext()
        )
        SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
