package app.request

import app.network3.BaseNetworkRequest
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The retailer's profile for the Mitra home (HomeViewModel.loadData): the spec that the home's
 * single sends with its own callback, on the path of the profile request that the home also sends
 * when it opens (service.OnboardRequest).
 */
class HomeRequest :
    BaseNetworkRequest(Request.Method.GET, "api/v1/retailers/profile", null, CommonResponseDTO::class.java, null)
