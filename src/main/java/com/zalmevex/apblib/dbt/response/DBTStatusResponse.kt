/*
 * Builds a MetaResponse from a JSON object by passing it to the superclass constructor, then runs
 * a Gson parse of the same JSON whose exceptions stay inside the constructor.
 */
package com.zalmevex.apblib.dbt.response

import com.zalmevex.apblib.response.meta.MetaResponse
import com.google.gson.Gson
import dbtmodel.DBTDetailResponse
import org.json.JSONObject

class DBTStatusResponse : MetaResponse {
    constructor(jSONObject: JSONObject) : super(jSONObject) {
        val gson = Gson()
        try {
            val dbtDetailResponse = gson.fromJson(jSONObject.toString(), DBTDetailResponse::class.java)
        } catch (e: Exception) {
            // Parse errors are ignored
        }
    }

}
