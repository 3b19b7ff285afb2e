/*
 * Data class with the same four JSON string fields as GenericResponseDto.ErrorDto, so it also gets
 * value equality, copy and toString; its annotations target the backing fields.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

data class MultiErrorDto(
    @field:SerializedName(
        "code"
    ) val code: String, @field:SerializedName(
        "description"
    ) val description: String, @field:SerializedName(
        "field"
    ) val field: String, @field:SerializedName(
        "step"
    ) val step: String
)
