/*
 * Extends JSONObject with chainable adders that return the same instance. Every bulk adder goes
 * through add, so a failed put is dropped silently and a repeated key overwrites the earlier
 * value.
 */
package com.pridelor.merchant.core.network.request

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

class Payload :
    JSONObject {
    constructor() : super()
    constructor(json: String) : super(json)

    fun add(key: String, value: Any?): Payload {
        try {
            // Android's put removes the key when value is null; a JSONException leaves the object
            // unchanged.
            put(key, value)
        } catch (e: JSONException) {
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
            val `object` = params[key]
            // A null Bundle value throws here and is not caught; other values are stored as their
            // toString text.
            add(key, `object`!!.toString())
        }
        return this
    }

    fun addAll(jsonObject: JSONObject?): Payload {
        if (jsonObject != null) {

            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                try {
                    add(key.toString(), jsonObject[key])
                } catch (ignored: Exception) {
                }
            }
        }
        return this

    }

    companion object
}
