/*
 * Gson-mapped status-enquiry request that carries VPA, mobile, version, session, language and
 * verification-token values, each of which may be null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Two JSON keys differ from the property names: mobile maps to mobileNumber and languageId maps to
 * langId.
 */
data class EnquireStatusRequestDto(
    @SerializedName("vpa")
    val vpa: String?,
    @SerializedName("mobileNumber")
    val mobile: String?,
    @SerializedName("ver")
    val ver: String?,
    @SerializedName("feSessionId")
    val feSessionId: String?,
    @SerializedName("langId")
    val languageId: String?,
    @SerializedName("verToken")
    val verToken: String?
)
