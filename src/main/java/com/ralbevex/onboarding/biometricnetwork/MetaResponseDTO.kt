/*
 * Gson response model with code, description, numeric status and token; all four are non-null
 * Kotlin types, yet Gson can still leave them null.
 */
package com.ralbevex.onboarding.biometricnetwork

import com.google.gson.annotations.SerializedName

data class MetaResponseDTO(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("token")
    val token: String
)
