package earningsapi

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The status of the retailer's shop address change, on the path that ProfileStatusRequest asks too; the
 * listener gets the parsed CommonResponseDTO or the error.
 */
class EarningsSummaryRequest(listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.GET, "ret/api/v1/retailers/myprofile/update/status", null, CommonResponseDTO::class.java, listener)
