package app.shopupdate

import app.account.TaskResponseListener
import app.network6.BaseNetworkCallable
import com.android.volley.VolleyError

/**
 * The owner of TaskResponseListener type 23, the shop update status (GetShopUpdateStatusTask): the listener checks its owner's type
 * before it posts the result. A subclass sends the request with [listener].
 */
abstract class ShopStatusRequest : BaseNetworkCallable() {
    val listener: TaskResponseListener = TaskResponseListener(this, 23)

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
