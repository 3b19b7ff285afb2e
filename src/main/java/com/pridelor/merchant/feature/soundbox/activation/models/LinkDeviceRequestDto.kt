/*
 * Request body for linking a sound box device, carrying the language, plan, SIM, vendor and
 * payReqId; every field defaults to null.
 */
package com.pridelor.merchant.feature.soundbox.activation.models

import com.google.gson.annotations.SerializedName

/**
 * Several properties serialize under other keys: the language fields take a soundboxLanguage
 * prefix, and soundboxPlanSelected is sent as soundboxPlanId.
 */
data class LinkDeviceRequestDto(
    @SerializedName("deviceImei")
    val deviceImei: String? = null,

    @SerializedName("soundboxLanguageTitle")
    val languageTitle: String? = null,

    @SerializedName("soundboxLanguageSubTitle")
    val languageSubTitle: String? = null,

    @SerializedName("soundboxLanguageId")
    val languageId: String? = null,

    @SerializedName("payReqId")
    val payReqId: String? = null,

    @SerializedName("simNumber")
    val simNumber: String? = null,

    @SerializedName("soundboxPlanId")
    val soundboxPlanSelected: String? = null,

    @SerializedName("vendorId")
    val vendorId: String? = null
)
