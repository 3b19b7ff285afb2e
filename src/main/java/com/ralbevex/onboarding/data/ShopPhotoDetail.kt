/*
 * Gson-mapped metadata for one shop photo, with JSON keys identical to the property names; all
 * four fields are nullable and default to null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ShopPhotoDetail(
    @SerializedName("fileName")
    var fileName: String? = null,
    @SerializedName("fileRequestId")
    var fileRequestId: String? = null,
    @SerializedName("flowType")
    var flowType: String? = null,
    @SerializedName("rangerNumber")
    var rangerNumber: String? = null
){
    /**
     * Lists each property explicitly, so any new field must also be added here.
     */
    override fun toString(): String {
        return "ShopPhotoDetail(fileName=$fileName, fileRequestId=$fileRequestId, flowType=$flowType, rangerNumber=$rangerNumber)"
    }
}
