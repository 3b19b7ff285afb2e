/*
 * Flattens a JSON reply into fields. The meta object gives code, description and status, and the
 * data object gives merchant number, name and description. The JSON constructor hands the object
 * to the superclass and then parses it; the exception constructor only passes the exception up.
 */
package com.pridelor.promoter.response

import org.json.JSONObject

class MarkVisitResponse : APBRestResponse {

    var code: String? = null
    var status: String? = null
    var metaDescription: String? = null
    var merchantNumber: String? = null
    var merchantName: String? = null
    var description: String? = null

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        parseJson(jsonObject)
    }

    /**
     * A missing meta or data object leaves all of its fields null, while a present object with a
     * missing key yields an empty string from optString.
     */
    private fun parseJson(jsonObject: JSONObject) {

        val objMeta = jsonObject.optJSONObject("meta")
        code = objMeta?.optString("code")
        metaDescription = objMeta?.optString("description")
        status = objMeta?.optString("status")

        val dataObj = jsonObject.optJSONObject("data")
        merchantNumber = dataObj?.optString("merchantNumber")
        merchantName = dataObj?.optString("merchantName")
        description = dataObj?.optString("description")
    }

    constructor(exception: Exception) : super(exception) {}

}
