/*
 * Holds the Gson-deserialized reply to OTP verification: status fields such as code, error code
 * and message texts, plus a token and merchant profile data that includes notification settings.
 * The first six fields can be written only by deserialization. The profile fields are publicly
 * writable and default to empty strings rather than null.
 */
package com.pridelor.merchant.feature.login.model

import com.pridelor.merchant.core.websocket.SettingsNotifications
import com.google.gson.annotations.SerializedName

class VerifyOtpResponseDto {
    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    @SerializedName("messageText")
    var messageText: String? = null
        private set

    @SerializedName("errorMessage")
    var errorMessage: String? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("merCategory")
    var merCategory: String = ""

    @SerializedName("codCustId")
    var codCustId: String = ""

    @SerializedName("codAcctNo")
    var codAcctNo: String = ""

    @SerializedName("shopName")
    var shopName: String = ""

    @SerializedName("custType")
    var custType: String = ""

    /**
     * This property is filled from the JSON key productCode, not from a key matching its own name.
     */
    @SerializedName("productCode")
    var merCategoryCodProd: String = ""

    @SerializedName("primeMerchant")
    var primeMerchant: Boolean? = null

    @SerializedName("settings")
    var settings: SettingsNotifications? = null

    /**
     * A null or missing code counts as failure, as does any value other than "0".
     */
    fun isSuccessful(): Boolean {
        return code == "0"
    }
}
