/*
 * Sends a location deviation check as a POST of the Gson-serialized request when call() runs. The
 * request carries a useCase value that depends on whether the check is for a shop address. Success
 * and failure both go to a ResponseHandler built with this task and the code 20. When the device
 * is offline, that handler gets a NotOnlineError and no request is made.
 */
package app.account

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import app.request.LocDaviationRequest
import app.core.ResponseHandler
import app.network6.ApbJsonRequest
import com.google.gson.Gson
import java.util.concurrent.Callable
import app.collections.unsigned.SharedHelpers

class GeoFenceCheckTask(data: LocDaviationRequest, shopAddress: Boolean) :
    Callable<Any?> {

    val enabled = true
    val taskName = "CheckDaviationTask"
    val data: LocDaviationRequest
    val shopAddress2 = shopAddress
    var url: String = ""

    init {
        // The endpoint is read from ApblApplication once, at construction, and reused by every
        // call() on this instance.
        url = ApblApplication.getRetailerPortalUrl() + "captureLatLong/api/v1/geo-fencing/check"
        this.data = data
    }

    override fun call(): Any? {
        if (!AppUtils2.isOnline()) {
            val e = NotOnlineError()
            listener.onErrorResponse(e)
        }
        else {
            val useCaseMap = HashMap<String, String>()
            // Example: shopAddress true gives SHOP_ADDRESS_USECASE, and false gives
            // GEO_FENCING_USECASE; the map goes to ApbJsonRequest next to the body.
            useCaseMap["useCase"] = if (shopAddress2) "SHOP_ADDRESS_USECASE"
            else "GEO_FENCING_USECASE"

            val body = Gson().toJson(data)

            val request: ApbJsonRequest = ApbJsonRequest(
                com.android.volley.Request.Method.POST,
                url,
                body,
                listener,
                listener,
                useCaseMap,
                true
            )
            SharedHelpers.o(120000, 1, 1.0F, request, request)
        }
        // Both branches return null, so results reach callers only through listener.
        return null
    }

    /**
     * Initialized during construction, after the init block, so it is set before call() can use
     * it.
     */
    val listener: ResponseHandler = ResponseHandler(this, 20)
}
