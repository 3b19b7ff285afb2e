/*
 * Request body for a shop photo call, nesting one ShopPhotoDetail under the shopPhotoDetail key
 * for Gson.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults are empty strings and a fresh, all-null ShopPhotoDetail.
 */
data class ShopPhotoRequestDto(
    @SerializedName("type")
    var type: String?="",
    @SerializedName("msisdn")
    var msisdn: String?="",
    @SerializedName("useCase")
    var useCase: String?="",
    @SerializedName("shopPhotoDetail")
    var shopPhotoDetail: ShopPhotoDetail?=ShopPhotoDetail()
){
    /**
     * The nested detail prints through its own toString.
     */
    override fun toString(): String {
        return "ShopPhotoRequestDto(type=$type, msisdn=$msisdn, useCase=$useCase, shopPhotoDetail=$shopPhotoDetail)"
    }
}
