/*
 * Wraps an auth reply: the JSON constructor lets the superclass read the object first, then Gson
 * maps the same object into detail.
 */
package com.zalmevex.apblib.debitcard.dto.Auth

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class AuthDetailResponse : MetaResponse {
    var detail: AuthDetail? = null

    /**
     * The cast picks the superclass constructor that takes an exception, since a bare null could
     * also match the JSONObject one.
     */
    constructor(detail: AuthDetail?) : super(null as Exception?) {
        if (detail != null) {
            this.detail = detail
        }
    }

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        val gson = Gson()
        try {
            detail = gson.fromJson<AuthDetail>(jsonObject.toString(), AuthDetail::class.java)
        } catch (ex: Exception) {
            // On a parse error the failure is only logged and detail stays null, so callers must
            // null-check it.
            ApbLogger.logError("Error", ex.message)
        }
    }
}
