/*
 * Request body for a sound box activation enquiry, sending only payReqId.
 */
package com.pridelor.merchant.feature.soundbox.activation.models

import com.google.gson.annotations.SerializedName

data class EnquireRequestDto(
    @SerializedName("payReqId")
    val payReqId: String? = null
)
