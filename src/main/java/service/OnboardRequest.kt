package service

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The retailer's profile, fetched when the Mitra home opens. The path on the retailer portal is inferred; the
 * listener gets the parsed CommonResponseDTO or the error.
 */
class OnboardRequest(listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.GET, "api/v1/retailers/profile", null, CommonResponseDTO::class.java, listener)
