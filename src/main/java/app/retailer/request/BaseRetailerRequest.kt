package app.retailer.request

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request

/**
 * A request to the retailer portal: the body is posted to the portal's base URL itself (the
 * subclasses set baseUrl), its action field naming what is asked, and the reply is decoded as
 * responseType.
 */
open class BaseRetailerRequest(body: Any?, responseType: Class<*>, listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.POST, "", body, responseType, listener, true)
