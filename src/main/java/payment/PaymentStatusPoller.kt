package payment

import app.enquiry.VehicleInsuranceEnquiryResponse
import app.events.VehicleInsuranceEnquiryEvent
import app.network6.ApbJsonRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.android.volley.VolleyError
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import org.json.JSONObject

/**
 * One poll of a vehicle insurance payment's status: a GET of [enquiryUrl] followed by [pollUrl], answered on the event
 * bus as an VehicleInsuranceEnquiryEvent (offline, with a NotOnlineError).
 */
class PaymentStatusPoller(val enquiryUrl: String?, val pollUrl: String?) : CombinedResponseListener {

    fun poll() {
        if (!AppUtils2.isOnline()) {
            onErrorResponse(NotOnlineError())
            return
        }
        val request = ApbJsonRequest(Request.Method.GET, enquiryUrl + pollUrl, null, this, this)
        app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request)
    }

    override fun onResponse(response: Any?) {
        MainThreadHolder.bus.post(VehicleInsuranceEnquiryEvent(VehicleInsuranceEnquiryResponse(response as JSONObject)))
    }

    override fun onErrorResponse(error: VolleyError) {
        MainThreadHolder.bus.post(VehicleInsuranceEnquiryEvent(VehicleInsuranceEnquiryResponse(error)))
    }
}
