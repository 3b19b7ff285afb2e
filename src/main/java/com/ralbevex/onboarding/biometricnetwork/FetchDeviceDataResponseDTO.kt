/*
 * Response wrapper for the device-details call, typing CommonResponseDTO's payload as the nested
 * DataDTO, whose fields match DeviceDataDto one for one.
 */
package com.ralbevex.onboarding.biometricnetwork

import com.google.gson.annotations.SerializedName
import com.zalmevex.apblib.dto.CommonResponseDTO
import java.io.Serializable

class FetchDeviceDataResponseDTO : CommonResponseDTO<FetchDeviceDataResponseDTO.DataDTO>(){
    /**
     * Gson can leave these non-null fields null when a key is missing.
     */
    data class DataDTO(
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("modified_date")
        val modified_date: String,
        @SerializedName("serialId")
        val serialId: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("pass")
        val pass: String
    ): Serializable
}
