/*
 * Builds a POST that registers a customer, sending a CustomerJunkRegisterRequestDTO and parsing
 * the reply as BaseBankDto, with the path produced by pathFormatter from the number.
 */
package app.callbacks3

import app.apb.error.BaseBankDto
import app.common.IntHolder
import app.dto2.CustomerJunkRegisterRequestDTO
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class CustomerJunkRegisterRequest(
    number: String,
    customerJunkRegisterRequestDTO: CustomerJunkRegisterRequestDTO,
    listener: ResponseCallback
) : BaseNetworkRequest(
    Request.Method.POST,
    pathFormatter.formatPath(number), customerJunkRegisterRequestDTO,
    BaseBankDto::class.java,
    listener, false
) {

    companion object {
        val pathFormatter =
            IntHolder(
                28,
                0
            )
    }


    /**
     * Uses the same base-URL choice and session params as the beneficiary add request, plus
     * otpFlag fixed to "0". The base is built with false as its last flag, where the beneficiary
     * add passes true.
     */
    init {
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = "https://sit.example/ret150/"
        }
        val params = HashMap<String, String>()
        params.put("contentId", AppUtil.sessionId())
        params.put("feSessionId", AppUtil.sessionId())
        params.put("channel", "RAPP")
        params.put("otpFlag", "0")
        addParams(params)
    }
}
