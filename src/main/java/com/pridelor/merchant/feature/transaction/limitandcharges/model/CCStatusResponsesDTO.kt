/*
 * Models a status response parsed by Gson: code and error fields, message text and a nested
 * merchant detail, with one success check.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class CCStatusResponsesDTO {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("errorCode")
    var errorCode: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("messageText")
    var messageText: String? = null

    @SerializedName("errorMsg")
    var errorMsg: String? = null


    @SerializedName("MerchantDetail")
    var merchantDetail:MerchantDetail? = MerchantDetail()

    /**
     * Success depends only on code equal to the string "0"; a null code, "00", errorCode and
     * status all leave it false.
     */
    fun isSuccessful():Boolean {
        return "0" == code
    }

}
