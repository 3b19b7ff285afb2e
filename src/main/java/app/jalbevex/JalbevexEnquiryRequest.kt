/*
 * Builds the insurance enquiry request for one prId and attaches response handler code 2.
 * Production, uat and qa, matched without regard to case, use
 * insurancePlatform/api/v1/insurance/<prId>. Any other environment adds the fineserve/ prefix.
 */
package app.jalbevex

import app.apy.ApyBaseRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.jalbevex.dto.CommonEnquiryDto
import com.zalmevex.apblib.jalbevex.dto.JalbevexEnquiryResponseDto
import holder.IntHolder

class JalbevexEnquiryRequest(
    insuranceId: CommonEnquiryDto
) : ApyBaseRequest(
    0,
    (if(ApblApplication.isProduction || ApblApplication.environment.equals("uat", true)
        || ApblApplication.environment.equals("qa", true))  "insurancePlatform/api/v1/" else "fineserve/insurancePlatform/api/v1/") + "insurance/" + insuranceId.prId,
    "",
    JalbevexEnquiryResponseDto::class.java,
    true,
    0
) {

    /**
     * init runs after the base constructor, so this replaces any handler that constructor set.
     */
    init {
        responseHandler = JalbevexResponseHandler(2)
    }

    companion object {

        @JvmField
        val slabs = intArrayOf(3000, 5000, 7000, 12000, 15000, 19000)
        @JvmField
        val enquiryEndpoint = IntHolder(22, 0)

    }
}
