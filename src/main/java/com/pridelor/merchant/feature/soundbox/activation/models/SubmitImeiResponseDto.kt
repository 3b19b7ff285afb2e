/*
 * Response body for an IMEI submission; Gson fills these fields by reflection, so private setters
 * keep callers read-only while parsing still works.
 */
package com.pridelor.merchant.feature.soundbox.activation.models

import com.google.gson.annotations.SerializedName

class SubmitImeiResponseDto {

    @SerializedName("isAvailbelToSell")
    var isAvailableToSell: String? = null
        private set

    @SerializedName("simNumber")
    var simNumber: String? = null
        private set

    @SerializedName("vendorId")
    var vendorId: String? = null
        private set
}
