/*
 * Gson-mapped, Serializable response pairing a benefit flow identifier with insurance and cashback
 * payloads.
 */
package com.pridelor.merchant.feature.torrarex.model

import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TorraRexResponseDto : Serializable {
    @SerializedName("benefitFlowIdentifier")
    var benefitFlowIdentifier: String? = null

    /**
     * Both payloads start as empty instances rather than null. Their types stay nullable, so
     * readers should still null-check.
     */
    @SerializedName("insuranceBenefitReponse")
    var insuranceBenefitReponse: InsuranceBenefitReponse? = InsuranceBenefitReponse()

    @SerializedName("cashBackBenefitResponse")
    var cashBackBenefitResponse: CashBackDetailsDto? = CashBackDetailsDto()
}
