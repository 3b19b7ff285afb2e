/*
 * Extends CommonResponseDTO typed on EligibilityResponse and adds a meta block plus an untyped
 * data value, both marked transient.
 */
package app.dto2

import app.sendmoney.EligibilityResponse

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

data class CheckEligibilityResponse(
    @Transient
    @SerializedName("meta")
    val meta: CheckEligibilityMeta?,
    @Transient
    @SerializedName("data")
    private var data: Any? = null) : CommonResponseDTO<EligibilityResponse>() {
    /**
     * Prints meta through its own toString and data as whatever object it holds.
     */
    override fun toString(): String {
        return "CheckEligibilityByMobileResponse(meta=$meta, data=$data)"
    }
}
