package app.cashdeposit

import app.core.ResponseHandler
import app.network6.ApbJsonRequest
import app.network6.BaseNetworkCallable
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.TransactionDTO

/**
 * Sends the cash-in transaction that the OTP dialog builds to the retailer portal's
 * doTransact.action (the TransactionTask that ResponseHandler's kind 6 logs); the answer is posted
 * as an app.transaction.TransactionEvent.
 */
class CashInTask(val request: TransactionDTO) : BaseNetworkCallable() {

    val listener = ResponseHandler(this, 6)

    override fun execute() {
        val jsonRequest = ApbJsonRequest(
            Request.Method.POST, ApblApplication.getRetailerPortalUrl() + "doTransact.action",
            Gson().toJson(request), listener, listener
        )
        app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, jsonRequest, jsonRequest)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
