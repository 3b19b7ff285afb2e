/*
 * Maps one branch record; ifscCode defaults to empty when built in Kotlin without it.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

data class BranchResponse(
    @SerializedName("branchName")
    val branchName: String,

    @SerializedName("ifscCode")
    val ifscCode:String = ""

)
