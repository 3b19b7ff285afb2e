/*
 * Describes a visitor feedback record for Gson. Each private property is written under the JSON
 * key in its @SerializedName, so the Kotlin names can differ from the wire names. Only dateTime
 * has a default, so every other field must be passed when constructing.
 */
package app.dto.models

import com.google.gson.annotations.SerializedName

data class AgentVisitorRequest(
    @SerializedName("createdTs") private val dateTime: String = "",
    @SerializedName("starRating") private val rating: Float,
    @SerializedName("nameVisitor") private val visitorName: String,
    @SerializedName("organisation") private val organization: String,
    @SerializedName("vistorDesignation") private val visitorDegignation: String,
    @SerializedName("visitorMsisdn") private val visitorMSISDN: String,
    @SerializedName("retailerMsisdn") private val retailerMSISDN: String,
    @SerializedName("visitorEmployeeId") private val visitorEmpoId: String,
    @SerializedName("othersEmployeeType") private val others: String,
    @SerializedName("feedBack") private val feedback: String
)
