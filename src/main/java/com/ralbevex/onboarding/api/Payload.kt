/*
 * JSONObject with builder methods that merge a map, a Bundle or another JSONObject; each returns
 * this so calls can be chained.
 */
package com.ralbevex.onboarding.api

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

class Payload : JSONObject {
    constructor()

    constructor(json: String) : super(json)

    fun add(key: String, value: Any?): Payload {
        try {
            // A JSONException from put is swallowed, leaving that key absent.
            put(key, value)
        } catch (ignored: JSONException) {
        }

        return this
    }

    fun addAll(params: HashMap<String, String>): Payload {
        for ((key, value) in params) {
            add(key, value)
        }
        return this
    }

    fun addAll(params: Bundle): Payload {
        for (key in params.keySet()) {
            // A null Bundle value throws here; every other value is stored as its toString text.
            val o = params.get(key)!!
            add(key, o.toString())
        }
        return this
    }

    fun addAll(jsonObject: JSONObject?): Payload {
        // A null source leaves the payload unchanged.
        if (jsonObject != null) {
            val it = jsonObject.keys()
            while (it.hasNext()) {
                val key = it.next()
                try {
                    add(key.toString(), jsonObject.get(key))
                } catch (ignored: Exception) {
                }
            }
        }

        return this
    }

    companion object
}
