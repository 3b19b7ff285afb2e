package remote

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The entity types that the retailer details form offers. The path is inferred beside the other
 * api/v1/onboarding/... calls; the listener gets the parsed CommonResponseDTO or the error.
 */
class EarningsRequest(listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.GET, "api/v1/onboarding/entityTypes", null, CommonResponseDTO::class.java, listener)
