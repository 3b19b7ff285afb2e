package orderapi

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The status of the retailer's e-sign, polled while the server answers pending. The path is inferred beside
 * api/v1/onboarding/esignDocument; the listener gets the parsed CommonResponseDTO or the error.
 */
class OrderRequest(listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.GET, "api/v1/onboarding/esignStatus", null, CommonResponseDTO::class.java, listener)
