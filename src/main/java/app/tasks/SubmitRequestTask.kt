package app.tasks

import app.account.TaskResponseListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.requests.RequestBuilder
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import app.collections.unsigned.SharedHelpers

/**
 * The training reminder's record (TrainingDialogFragment): posts the body to the retailer portal;
 * the reply and any error reach TaskResponseListener type 26 (SubmitTrainingTask).
 */
class SubmitRequestTask(private val body: RequestBuilder) : BaseNetworkCallable() {
    val listener: TaskResponseListener = TaskResponseListener(this, 26)

    override fun execute() {
        val request = EncryptedJsonRequest(
            Request.Method.POST,
            ApblApplication.getRetailerPortalUrl() + "submitTraining.action",
            Gson().toJson(body),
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
