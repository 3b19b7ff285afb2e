/*
 * Wraps the branches JSON array, with Gson parsing each element into a BranchResponseDto.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class BranchResponseListDto(
    @SerializedName("branches")
    val branches: ArrayList<BranchResponseDto>
)
