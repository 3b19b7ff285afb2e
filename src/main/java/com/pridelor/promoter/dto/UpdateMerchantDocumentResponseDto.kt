/*
 * Wraps a JSON response into a typed MetaAndData holding an UpdateMerchantDocumentResponse. The
 * JSON constructor first lets APBRestResponse handle the object and then parses it again with
 * Gson; the exception constructor skips parsing.
 */
package com.pridelor.promoter.dto

import com.pridelor.promoter.response.APBRestResponse
import com.pridelor.promoter.response.UpdateMerchantDocumentResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbevex.onboarding.data.MetaAndData

import java.lang.reflect.Type

import org.json.JSONObject

class UpdateMerchantDocumentResponseDto : APBRestResponse {

    /**
     * Stays null if parsing fails or the exception constructor was used; only this class can set
     * it.
     */
    var responseDTO: MetaAndData<UpdateMerchantDocumentResponse>? = null
        private set

    constructor(exception: Exception) : super(exception)

    fun parseJsonResponse(jsonResponse: JSONObject) {
        val gson = Gson()
        try {
            // The anonymous TypeToken keeps the generic argument, so Gson builds
            // UpdateMerchantDocumentResponse objects instead of plain maps.
            val type: Type = object : TypeToken<MetaAndData<UpdateMerchantDocumentResponse>>() {}.type
            responseDTO = gson.fromJson<Any>(jsonResponse.toString(), type) as MetaAndData<UpdateMerchantDocumentResponse>
        } catch (e: Exception) {
            // Runs after the base constructor, so -1 replaces whatever status it set.
            mStatus = -1
        }
    }

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        parseJsonResponse(jsonObject)
    }
}
