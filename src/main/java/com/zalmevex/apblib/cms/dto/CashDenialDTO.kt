package com.zalmevex.apblib.cms.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The reasons a customer may give for refusing a cash pickup, and the cases in which an OTP is sent.
 */
class CashDenialDTO {

    data class CmsCashDenialDTO(
        @SerializedName("meta") val meta: Meta,
        @SerializedName("data") val data: CashDenialData
    ) : Serializable

    data class CashDenialData(
        @SerializedName("denialReasons") val denialReasons: ArrayList<DenialReason>,
        @SerializedName("otpTriggerOptions") val otpTriggerOptions: ArrayList<String>
    ) : Serializable

    data class DenialReason(
        @SerializedName("reasonCode") val reasonCode: String?,
        @SerializedName("reasonText") val reasonText: String?
    ) : Serializable
}
