/*
 * Gson-mapped result of a details check: shop name, threshold subcategory, whether the shop name
 * may be changed, and a status and message.
 */
package com.pridelor.promoter.response

import com.google.gson.annotations.SerializedName

data class VerifyDetailsResponse(
    @SerializedName("shopName")
    val shopName: String? = null,

    @SerializedName("thresholdSubcategory")
    val thresholdSubcategory: Int?,

    @SerializedName("isShopNameChangeAllowed")
    val isShopNameChangeAllowed: Boolean = false,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("message")
    val message: String? = null
)
