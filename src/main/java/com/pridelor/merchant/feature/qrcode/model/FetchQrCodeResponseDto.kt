/*
 * Gson-mapped reply carrying an error code, message text, result code and QR string.
 */
package com.pridelor.merchant.feature.qrcode.model

import com.google.gson.annotations.SerializedName

class FetchQrCodeResponseDto {

    @SerializedName("errCode")
    var errCode: String? = null

    @SerializedName("messageText")
    var messageText: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("qrString")
    var qrString: String? = null

    /**
     * True only when code is exactly "0"; a null or any other code counts as failure, whatever
     * errCode holds.
     */
    fun isSuccessful(): Boolean = code == "0"

}
