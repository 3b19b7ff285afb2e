/*
 * Describes an immutable six-field request body that Gson maps by its @SerializedName keys.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is a required non-null String with no default.
 */
data class RequesterCloseCreate(
    @SerializedName("action") val action: String,
    @SerializedName("assistedBy") val assistedBy: String,
    @SerializedName("codAccNo") val codAccNo: String,
    @SerializedName("custType") val custType: String,
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("referenceNo") val referenceNo: String
)
