package sendmoneyviewmodel

import app.callbacks3.TaskCallback
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.ThreadPools
import sendmoney.viewmodel.MpinViewModel
import sendmoneyrequest.MultipleTransactionRequest

/**
 * The multiple-transfer screen's transaction submit; the screen's view model is the MpinViewModel
 * that its OTP and MPIN steps share. The answer reaches the screen as a SendMoneyDoneEvent, as a
 * single transfer's does (TaskCallback kind 6).
 */
object SendMoneyMultipleViewModel {

    @JvmStatic
    fun submitMultipleTransaction(viewModel: MpinViewModel, request: MultipleTransactionRequest) {
        ThreadPools.cpuBoundExecutor.submit(MultipleTransactionCall(request))
    }

    /** Posts the transaction to the retailer endpoint's dmt/v1/multiple-txn. */
    class MultipleTransactionCall(val body: MultipleTransactionRequest) : BaseNetworkCallable() {
        val responseListener = TaskCallback(this, 6)

        override fun execute() {
            val url = ApblApplication.getRetailerEndpointUrl() + "dmt/v1/multiple-txn"
            val request = EncryptedJsonRequest(
                Request.Method.POST, url, Gson().toJson(body), responseListener, responseListener,
                ApblApplication.appContext
            )
            app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
        }

        override fun onError(error: VolleyError) {
            responseListener.onErrorResponse(error)
        }
    }
}
