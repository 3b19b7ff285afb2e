/*
 * Holds an organisation read by Gson; only name is public.
 */
package app.dto.models

import com.google.gson.annotations.SerializedName

data class GalvaZaOrgResult(
    @SerializedName("organisationId") private val id: String = "00",
    @SerializedName("organisationName") val name: String
)
