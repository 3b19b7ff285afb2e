package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * One consent the customer gave: its text, how it was authorised and which consent it is.
 */
class ConsentContentBean(
    @SerializedName("content") var content: String?,
    @SerializedName("authMode") var authMode: String?,
    @SerializedName("consentType") var consentType: String?
)
