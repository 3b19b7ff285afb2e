/*
 * Gson maps the JSON type and id keys into nullable strings.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

data class Application(
    @SerializedName("type") var type: String? = null,
    @SerializedName("id") var id: String? = null
)
