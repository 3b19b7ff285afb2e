package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ShopDetailRequestDto(
    @SerializedName("requester")
    val requester: Requester,
    @SerializedName("shopDetails")
    val shopDetails: ShopDetails?,
    @SerializedName("msisdn")
    val merNum: String?,
    @SerializedName("authToken")
    val authToken: String?,
    @SerializedName("verToken")
    val verificationToken: String?,
    @SerializedName("useCase")
    var useCase: String? = ""
)
