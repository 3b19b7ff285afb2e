package app.retailer.request

import document.DocumentConfigResponse
import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerListResponse
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest

class DocumentUploadRequest : BaseNetworkRequest {
    constructor(listener: ApbResponseListener) : super(
        Request.Method.GET,
        "api/v1/document-upload/get-config-data",
        null,
        DocumentConfigResponse::class.java,
        listener, true
    ) {
        // Fetches the document upload config from the portal URL in every build.
        baseUrl = ApblApplication.getRetailerPortalUrl()

        val headers = HashMap<String,String>()
        headers["contentId"] = "001"
        addParams(headers)
    }

    /**
     * Posts to the OTP verify path. Input and response types match the send call in SyrovexRequest,
     * and the target is the retailer app URL.
     */
    constructor(input: EmployerRegistrationRequest, listener: ApbResponseListener) : super(
        Request.Method.POST,
        "/v2/otp/verify",
        input,
        EmployerListResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
    }

}
