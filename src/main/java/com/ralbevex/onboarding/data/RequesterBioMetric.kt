/*
 * Describes a five-field request body that Gson maps by its @SerializedName keys.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are mutable, nullable and default to empty.
 */
data class RequesterBioMetric(
    @SerializedName("assistedBy") var assistedBy: String? = "",
    @SerializedName("custType") var custType: String? = "",
    @SerializedName("msisdn") var msisdn: String? = "",
    @SerializedName("referenceNo") var referenceNo: String? = "",
    @SerializedName("action") var action: String? = ""
)
