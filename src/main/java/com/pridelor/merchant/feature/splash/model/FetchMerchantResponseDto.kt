/*
 * Holds the Gson-parsed merchant fetch response: balance, status and error text, notification
 * settings, and shop and account details. Absent strings default to empty or null, and
 * primeMerchant defaults to false.
 */
package com.pridelor.merchant.feature.splash.model

import com.pridelor.merchant.core.websocket.SettingsNotifications
import com.google.gson.annotations.SerializedName

class FetchMerchantResponseDto {

    @SerializedName("currentBal")
    var currBal : String? = null
    @SerializedName("code")
    var code : String? = null
    @SerializedName("errorCode")
    var errorCode : String? = null
    @SerializedName("messageText")
    var messageText : String? = null
    @SerializedName("settings")
    var settings : SettingsNotifications? = null
    @SerializedName("name")
    var merchantName : String? = null
    @SerializedName("merCategory")
    var merCategory = ""
    @SerializedName("custType")
    var custType = ""
    @SerializedName("shopName")
    var shopName = ""
    @SerializedName("primeMerchant")
    var primeMerchant = false
    @SerializedName("productCode")
    var merCategoryCodProd = ""
    @SerializedName("codAcctNo")
    var codAcctNo = ""

    /**
     * True only when code is exactly "0". A null code or a code such as "00" counts as failure.
     */
    val isSuccessful : Boolean
        get() = "0" == code
}
