/*
 * Gson request body carrying a language id and subtitle together with payReqId and vendorId.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null and may be left unset.
 */
data class SbChangeLanguageRequestDto(
    @SerializedName("languageId") val languageId: String? = null,
    @SerializedName("languageSubTitle") val languageSubTitle: String? = null,
    @SerializedName("payReqId") val payReqId: String? = null,
    @SerializedName("vendorId") val vendorId: String? = null)
