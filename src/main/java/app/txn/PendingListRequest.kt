package app.txn

import app.account.TaskResponseListener
import app.network6.BaseNetworkCallable
import com.android.volley.VolleyError

/**
 * The owner of TaskResponseListener type 28, the pending refund list (PendingListTask): the listener checks its owner's type
 * before it posts the result. A subclass sends the request with [listener].
 */
abstract class PendingListRequest : BaseNetworkCallable() {
    val listener: TaskResponseListener = TaskResponseListener(this, 28)

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
