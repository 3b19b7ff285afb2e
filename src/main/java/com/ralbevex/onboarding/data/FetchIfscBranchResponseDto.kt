/*
 * Wraps the branch list under the JSON key data, with the annotation placed on the backing field.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class FetchIfscBranchResponseDto(
    @field:SerializedName("data") val data: BranchResponseListDto
)
