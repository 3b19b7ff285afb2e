/*
 * Gson-serialized request body holding one nullable serialId field.
 */
package app.network.dto

import com.google.gson.annotations.SerializedName

data class FetchDeviceDataRequest(
    @SerializedName("serialId")
    val serialId: String?
)
