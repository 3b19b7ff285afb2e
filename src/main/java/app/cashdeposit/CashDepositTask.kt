package app.cashdeposit

import app.core.ResponseHandler
import app.network6.ApbJsonRequest
import app.network6.BaseNetworkCallable
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CashDepositDetailsDTO

/**
 * Records the details of a completed cash deposit (notes, depositor and beneficiary) at
 * co-sba/blue/api/v1/cashdeposit/details, the CashDepositDetailsTask that ResponseHandler's kind 4
 * logs; nothing waits for the answer.
 */
class CashDepositTask(val details: CashDepositDetailsDTO) : BaseNetworkCallable() {

    val listener = ResponseHandler(this, 4)

    override fun execute() {
        val jsonRequest = ApbJsonRequest(Request.Method.POST, detailsUrl, Gson().toJson(details), listener, listener)
        app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, jsonRequest, jsonRequest)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }

    companion object {
        /** The co-sba host that MpinGenerateTask posts to. */
        val detailsUrl = (if (ApblApplication.isProduction) "https://retailerapp.bank.example/"
            else "https://retailerportalsit.bank.example/qa/") + "co-sba/blue/api/v1/cashdeposit/details"
    }
}
