/*
 * Builds a bodiless request to the designation endpoint, with the input string appended as the
 * last path segment and the result parsed into a ProfileDto. Its init block adds the RAPP channel
 * and the saved mobile number as headers, then picks the base URL by environment.
 */
package app.retailer.visitregister

import app.dto.models.ProfileDto
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2

class DesignationRequest(input: String, listener: ApbResponseListener) : BaseNetworkRequest(0, "api/v1/visitregister/retailers/galvaza/designation/$input", null, ProfileDto::class.java, listener) {

    init {
        val headers = HashMap<String, String>()
        headers["Channel"] = "RAPP"
        // Reads the msisdn header from the stored mobileNo preference, passing null as the
        // fallback.
        headers["msisdn"] = AppUtils2.getPreference("mobileNo", null)
        addParams(headers)
        baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://staging.example/ret150/"
        }
    }
}
