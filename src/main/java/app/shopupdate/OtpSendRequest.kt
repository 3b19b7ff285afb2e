/*
 * Defines a POST to the OTP send path, handing the request DTO, the response class and the
 * listener to the base request. Its init block then replaces the base URL with the retailer portal
 * URL once the base constructor has run.
 */
package app.shopupdate

import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerListResponse
import app.async2.ApbResponseListener
import app.dto3.SendOtpRequest
import app.network3.BaseNetworkRequest

class OtpSendRequest(
    input: SendOtpRequest,
    listener: ApbResponseListener
) :
    BaseNetworkRequest(
        Request.Method.POST,
        "enc/api/v2/otp/send",
        input,
        EmployerListResponse::class.java,
        listener,
        true
    ) {
    init {
        baseUrl = ApblApplication.getRetailerPortalUrl()
    }
}
