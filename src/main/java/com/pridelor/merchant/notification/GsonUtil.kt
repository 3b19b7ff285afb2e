package com.pridelor.merchant.notification

import com.google.gson.Gson

/** Reads a push message's JSON into its type. */
object GsonUtil {
    private val gson = Gson()

    fun <T> fromJson(json: String, type: Class<T>): T? = gson.fromJson(json, type)
}
