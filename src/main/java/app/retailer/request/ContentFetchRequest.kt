/*
 * Builds a GET request decoded as ConsentResponse, whose path comes from the shared pagination
 * object and which targets the retailer app URL.
 */
package app.retailer.request

import app.callbacks3.GalvaZaRepository
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import app.network.dto.ConsentResponse

class ContentFetchRequest : BaseNetworkRequest {
    /**
     * A single GalvaZaRepository built with 20 and 0 is shared by every instance of this class.
     */
    companion object {
        @JvmField
        val pagination = GalvaZaRepository(20, 0)
    }
    /**
     * nextUrl may be null and goes straight to buildPath, so any null handling happens there.
     */
    constructor(nextUrl: String?, listener: ApbResponseListener) : super(
        Request.Method.GET,
        pagination.buildPath(nextUrl),
        null,
        ConsentResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
        val headers = HashMap<String, String>()
        // A new id is generated for each instance.
        headers["contentId"] = AppUtil.generateRandomId()
        addParams(headers)
    }
}
