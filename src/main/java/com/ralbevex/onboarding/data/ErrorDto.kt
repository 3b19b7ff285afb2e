/*
 * Describes one error from the service as its code, description, field and step, each mapped from
 * JSON by Gson.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ErrorDto(
        @SerializedName("code")
        val code: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("field")
        val field: String,
        @SerializedName("step")
        val step: String
)
