/*
 * Queries "api/v1/retailers/enquire" with no body and reads the result as ResponseDtoExtra. The
 * session and the retailer are identified through headers.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.dto.extra.ResponseDtoExtra
import onboarding.OnboardingFragment
import java.util.HashMap

class RetailerEnquireRequest(listener: ApbResponseListener):
    BaseNetworkRequest(
        0,
        "api/v1/retailers/enquire",
        null,
        ResponseDtoExtra::class.java,
        listener
    ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        // Both feSessionId and custMsisdn are read from OnboardingFragment's shared state at
        // construction. That state must already hold them before this request is created.
        header["feSessionId"] = OnboardingFragment.Companion.sharedState.feSessionId
        header["retailerId"] = OnboardingFragment.Companion.sharedState.custMsisdn
        this.addParams(header)
    }
}
