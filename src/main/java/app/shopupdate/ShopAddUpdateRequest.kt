/*
 * Sends an encrypted JSON POST to add or update a shop, choosing at construction between the shop
 * path and the geo path under the retailer portal URL. requestPayload must be assigned before
 * execute, because reading an unset lateinit property throws. execute builds the headers and the
 * request, and errors are routed to the same listener that handles responses.
 */
package app.shopupdate

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import com.android.volley.VolleyError
import app.account.TaskResponseListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import text.StringUtils
import app.collections.unsigned.SharedHelpers

class ShopAddUpdateRequest(isShopRequest: Boolean) : BaseNetworkCallable() {
    lateinit var requestPayload: String
    val listener: TaskResponseListener
    var url = ""

    init {
        url = if (isShopRequest) {
            ApblApplication.getRetailerPortalUrl() + "api/v1/shopAddUpd/request"

        } else {
            ApblApplication.getRetailerPortalUrl() + "api/v1/shopAddUpd/geo/request"

        }

        // One listener instance serves as both the success and the error listener in execute, and
        // onError also forwards to it.
        listener = TaskResponseListener(this, 22)
    }

    override fun execute() {
        val latlong = AppUtils2.getLocationString()
        val headers = HashMap<String, String>()
        // Latitude and longitude headers are added only when the location string is non-empty, but
        // their values come from separate getters rather than from that string.
        if (!StringUtils.isNullOrEmpty(latlong)) {
            headers["latitude"] = ApblApplication.getCurrentLatitude()
            headers["longitude"] = ApblApplication.getCurrentLongitude()
        }
        val sessionId: String = AppUtil.sessionId()
        // The session id is always sent, together with a fixed channel value.
        headers["contentId"] = sessionId
        headers["channel"] = "RAPP"
        val request = EncryptedJsonRequest(
            Request.Method.POST, url, requestPayload,
            listener, listener, headers, true, ApblApplication.getAppContext()
        )
        SharedHelpers.o(2 * 60000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        // Errors reported through onError reach the same handler as errors from the request
        // itself.
        listener.onErrorResponse(error)
    }
}
