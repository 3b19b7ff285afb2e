/*
 * Gson request body carrying a QR string, retailer id and coordinates, with the coordinates sent
 * as JSON strings rather than numbers.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ValidateQrRequestDTO(
    @SerializedName("qrString") private val qrString: String,
    @SerializedName("retailerId") private val retailerId: String,
    @SerializedName("latitude") private val latitude: String,
    @SerializedName("longitude") private val longitude: String
)
