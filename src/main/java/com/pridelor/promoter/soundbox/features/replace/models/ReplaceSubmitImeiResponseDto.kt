/*
 * Read-only Gson fields from the IMEI submission response: SIM number and vendor id.
 */
package com.pridelor.promoter.soundbox.features.replace.models

import com.google.gson.annotations.SerializedName

class ReplaceSubmitImeiResponseDto {
    @SerializedName("simNumber")
    val simNumber: String? = null

    @SerializedName("vendorId")
    val vendorId: String? = null
}
