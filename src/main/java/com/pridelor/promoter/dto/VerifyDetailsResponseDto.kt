/*
 * Turns a JSON response into a MetaAndData holding a VerifyDetailsResponse. The JSON constructor
 * passes the object to APBRestResponse first, then re-serializes it to text for Gson; the
 * exception constructor leaves the result unset.
 */
package com.pridelor.promoter.dto

import com.pridelor.promoter.response.APBRestResponse
import com.pridelor.promoter.response.VerifyDetailsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbevex.onboarding.data.MetaAndData

import java.lang.reflect.Type

import org.json.JSONObject

class VerifyDetailsResponseDto : APBRestResponse {

    var responseDTO: MetaAndData<VerifyDetailsResponse>? = null
        private set

    constructor(exception: Exception) : super(exception)

    fun parseJsonResponse(jsonResponse: JSONObject) {
        val gson = Gson()
        try {
            val type: Type = object : TypeToken<MetaAndData<VerifyDetailsResponse>>() {}.type
            // The TypeToken keeps the nested generic type; the cast only restates it.
            responseDTO = gson.fromJson<Any>(jsonResponse.toString(), type) as MetaAndData<VerifyDetailsResponse>

        } catch (e: Exception) {
            // Leaves responseDTO unchanged, null on a fresh instance, and overrides the status set
            // by the base constructor.
            mStatus = -1
        }
    }

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        parseJsonResponse(jsonObject)
    }
}
