/*
 * Declares a POST to the mcash predict endpoint whose reply is parsed as MCashPredictResponse, on
 * the retailer portal URL in production and a fixed test host otherwise.
 */
package app.request6

import app.async2.ApbResponseListener
import app.datepicker.MCashPredictResponse
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.MCashRequestDTO
import com.android.volley.Request

class PerformancePredictRequest(payload: MCashRequestDTO, listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.POST,
    "RetailerPerformance/v1/mcash/predict",
    payload,
    MCashPredictResponse::class.java,
    listener
) {
    init {
        baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://test-api.example/ret150/"
        }
    }

}
