package app.txn

import app.account.TaskResponseListener
import app.network6.BaseNetworkCallable
import com.android.volley.VolleyError

/**
 * The owner of TaskResponseListener type 27, the transaction use cases (GetTxnUseCaseTask): the listener checks its owner's type
 * before it posts the result. A subclass sends the request with [listener].
 */
abstract class TxnUseCaseRequest : BaseNetworkCallable() {
    val listener: TaskResponseListener = TaskResponseListener(this, 27)

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
