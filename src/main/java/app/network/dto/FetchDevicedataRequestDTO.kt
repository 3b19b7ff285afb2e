package app.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body carrying only the device serialId, which may be null.
 */
data class FetchDevicedataRequestDTO(
    @SerializedName("serialId")
    val serialId: String?
)
