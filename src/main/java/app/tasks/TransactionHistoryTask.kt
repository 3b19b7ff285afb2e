package app.tasks

import app.events.TranxHistoryFetchedEvent
import app.network6.ApbJsonRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.response.APBResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import app.collections.unsigned.SharedHelpers
import txnlog.VoltTxnLogRequest
import org.json.JSONObject

/**
 * The recharge transaction history request: posts the log request to the retailer portal's
 * fetchVoltTxnLog.action (as FetchVoltTxnLogCallable does) and posts the answer, or the error, as a
 * TranxHistoryFetchedEvent.
 */
class TransactionHistoryTask(private val request: VoltTxnLogRequest) : Runnable {

    override fun run() {
        if (!AppUtils2.isOnline()) {
            post(APBResponse(NotOnlineError()))
            return
        }
        val url = ApblApplication.getRetailerPortalUrl() + "fetchVoltTxnLog.action"
        val listener = object : CombinedResponseListener {
            override fun onResponse(response: Any?) {
                post(APBResponse(response as JSONObject?))
            }

            override fun onErrorResponse(error: VolleyError?) {
                post(APBResponse(error))
            }
        }
        val jsonRequest = ApbJsonRequest(Request.Method.POST, url, Gson().toJson(request), listener, listener)
        SharedHelpers.p(120000, 1, 1.0f, jsonRequest, jsonRequest)
    }

    private fun post(response: APBResponse) {
        MainThreadHolder.mainThreadConsumer.post(TranxHistoryFetchedEvent(response))
    }
}
