package service

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The retailer's wallet balance, asked from the Mitra home. The path is inferred beside the top-up calls
 * (rettopup/api/v1/...); the listener gets the parsed CommonResponseDTO or the error.
 */
class WalletRequest(listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.GET, "rettopup/api/v1/balance", null, CommonResponseDTO::class.java, listener)
