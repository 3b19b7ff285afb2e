package app.money.request

import app.network3.BaseNetworkRequest
import app.responses.RequestMoneyRequest
import app.responses.TrainingResponse
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request

class MoneyRequest(payload: RequestMoneyRequest, listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.POST,
    "rettopup/api/v1/retailer/request/money",
    payload,
    TrainingResponse::class.java,
    listener,
    true
) {
    init {
        // Production builds use the retailer portal URL and other builds use the retailer endpoint
        // URL. This runs on every construction and replaces whatever baseUrl held.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = ApblApplication.getRetailerEndpointUrl()
        }
    }
}
