package requests

import app.apy.ApyBaseRequest
import app.network6.CombinedResponseListener
import dto.ViewMandateRequestDto
import org.json.JSONObject

/**
 * Fetches a customer's debit mandates from the CMS host, once the customer's OTP is verified; the
 * reply, as JSON, goes to the listener that [enqueue] is given.
 */
class ViewMandateListRequest(request: ViewMandateRequestDto) :
    ApyBaseRequest(1, "v3/debit_mandate/view", request, JSONObject::class.java, true, 3) {

    fun call(): ViewMandateListRequest = this

    fun enqueue(listener: CombinedResponseListener) {
        responseHandler = listener
        performRequest()
    }
}
