/*
 * Gson response holding an optional list of StatusSteps under "steps", left null when the key is
 * missing.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class MerchantEnquiryQRResponseDto(
    @SerializedName("steps")
    var steps: ArrayList<StatusSteps>? = null
)
