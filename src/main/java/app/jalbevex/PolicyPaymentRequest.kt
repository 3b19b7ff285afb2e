/*
 * Holds two insurance requests, both with an empty body. The prId constructor fetches the policy
 * payment and uses handler 0. The no-argument constructor fetches retailer eligibility and uses
 * handler 6.
 */
package app.jalbevex

import app.apy.ApyBaseRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.jalbevex.dto.CommonEnquiryDto
import com.zalmevex.apblib.jalbevex.dto.CommonFulfillmentResponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsQuoteResponseDto

@Suppress("UNCHECKED_CAST")
class PolicyPaymentRequest : ApyBaseRequest {

    constructor(
        insuranceId: CommonEnquiryDto
    ) : super(
        0,
        if (ApblApplication.isProduction)
                "insurancePlatform/api/v1/policy/paymentId/" + insuranceId.prId
        else{
            // Here only an exact lowercase uat skips the fineserve/ prefix, unlike the
            // case-insensitive check in JalbevexEnquiryRequest, and qa gets the prefix.
            if(ApblApplication.environment == "uat")
                "insurancePlatform/api/v1/policy/paymentId/" + insuranceId.prId
            else
                "fineserve/insurancePlatform/api/v1/policy/paymentId/" + insuranceId.prId
        },
        "",
        CommonFulfillmentResponseDto::class.java as Class<Any>,
        true,
        0
    ) {
        responseHandler = JalbevexResponseHandler(0)
    }

    constructor(
    ) : super(
        0,
        if (ApblApplication.isProduction)
                "api/v1/insurance/indemnity/getRetailerEligibility"
        else{
            // Both branches give the same path, so every non-production environment uses the
            // fineserve/ prefix.
            if(ApblApplication.environment == "uat")
                "fineserve/api/v1/insurance/indemnity/getRetailerEligibility"
            else
                "fineserve/api/v1/insurance/indemnity/getRetailerEligibility"
        },
        "",
        VehicleInsQuoteResponseDto::class.java as Class<Any>,
        true,
        0
    ) {
        responseHandler = JalbevexResponseHandler(6)
    }

    companion object {

        /**
         * A separate array from JalbevexEnquiryRequest.slabs with equal values; changing one
         * leaves the other as it is.
         */
        @JvmField
        val slabs = intArrayOf(3000, 5000, 7000, 12000, 15000, 19000)

    }
}
