/*
 * Holds a nullable message and an integer error code under the matching Gson keys.
 */
package com.zalmevex.apblib.webview

import com.google.gson.annotations.SerializedName

data class PIDError(
    @SerializedName("message") val message: String?,
    @SerializedName("errorCode") val errorCode: Int
)
