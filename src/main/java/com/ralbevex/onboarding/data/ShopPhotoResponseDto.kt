/*
 * Gson-mapped reply to a shop photo call: a code, a description and an integer status, all
 * nullable and defaulting to null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ShopPhotoResponseDto(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("status")
    var status: Int? = null
){
    /**
     * Lists all three fields.
     */
    override fun toString(): String {
        return "ShopPhotoResponseDto(code=$code, description=$description, status=$status)"
    }
}
