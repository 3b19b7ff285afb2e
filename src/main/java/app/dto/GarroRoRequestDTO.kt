/*
 * Gson request body that sends its wrapped string under the JSON key linkToken.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class GarroRoRequestDTO(
    @SerializedName("linkToken") private val qrString: String
)
