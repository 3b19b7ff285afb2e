/*
 * A MetaResponse built from either an exception or a JSON object, each passed to the superclass;
 * the JSON form also runs Gson over the object inside a try block.
 */
package com.zalmevex.apblib.physicalproof.response

import com.zalmevex.apblib.physicalproof.data.AuthData
import com.zalmevex.apblib.response.meta.MetaResponse
import com.google.gson.Gson

import org.json.JSONObject

class AuthResponse : MetaResponse {

    constructor(exception: Exception) : super(exception)

    constructor(jSONObject: JSONObject) : super(jSONObject) {
        val gson = Gson()
        try {
            val mAuthData: AuthData =
                gson.fromJson(jSONObject.toString(), AuthData::class.java)
        } catch (e: Exception) {

        }
    }
}
