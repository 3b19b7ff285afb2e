/*
 * Gson-deserialized result of a profile edit, carrying status codes, message text, a profile
 * token, per-field errors, the shop name and a remaining GST count.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.pridelor.merchant.core.models.MultiErrorDto
import com.google.gson.annotations.SerializedName

class EditProfileResponseDto {
    @SerializedName("errorCode")
    val errorCode: String? = null

    @SerializedName("messageText")
    val messageText: String? = null

    @SerializedName("code")
    val code: String? = null

    @SerializedName("profiletoken")
    val profileToken: String? = null

    @SerializedName("errors")
    var errors: List<MultiErrorDto>? = null

    @SerializedName("shopName")
    val shopName: String? = null

    @SerializedName("remainingCount")
    val remainingCount: EditProfileRemainingCount? = null

    /**
     * The JSON key "GST" maps to gstCount.
     */
    data class EditProfileRemainingCount(@SerializedName("GST") val gstCount: Int?)

    /**
     * Success means code is exactly "0". A null code or any other value, such as "1", counts as
     * failure whatever errorCode holds.
     */
    val isSuccessful: Boolean
        get() = this.code == "0"
}
