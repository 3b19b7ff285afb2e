/*
 * One branch entry, with Gson filling branchName and mapping the JSON ifsc key onto ifscCode.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class BranchResponseDto(
    @SerializedName("branchName")
    val branchName: String,
    @SerializedName("ifsc")
    val ifscCode: String
)
