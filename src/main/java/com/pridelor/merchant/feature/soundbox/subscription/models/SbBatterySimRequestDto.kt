package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a request for battery and SIM information of a SoundBox device
 * @property payReqId String representation of the payment request ID
 * @property vendorId String representation of the vendor ID
 */
data class SbBatterySimRequestDto (
    @SerializedName("payReqId")
    val payReqId: String? = null,
    @SerializedName("vendorId")
    val vendorId: String? = null
)
