/*
 * Builds a POST request that sends an AddBeneRequestDTO and expects a CommonResponseDTO back, with
 * its path made by pathFormatter from the given number.
 */
package app.callbacks3

import app.common.IntHolder
import app.dto2.AddBeneRequestDTO
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class AddBeneficiaryRequest(number: String, addBeneRequestDTO: AddBeneRequestDTO, listener: ResponseCallback) :
    BaseNetworkRequest(
        Request.Method.POST,
        pathFormatter.formatPath(number),
        addBeneRequestDTO,
        CommonResponseDTO::class.java,
        listener,
        true
    ) {

    companion object {
        val pathFormatter =
            IntHolder(27, 0)
    }


    /**
     * Runs after the base constructor and overrides baseUrl by build type; contentId and
     * feSessionId each come from a separate AppUtil.sessionId() call before all params go to
     * addParams.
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
        addParams(params)
    }
}
