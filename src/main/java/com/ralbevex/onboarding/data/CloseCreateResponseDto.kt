/*
 * Holds two optional integers that Gson reads from JSON. Each stays null when its key is absent.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class CloseCreateResponseDto {
    @SerializedName("maxRetryCount")
    val  maxRetryCount   : Int?   = null
    @SerializedName("retryDuration")
    val  retryDuration   : Int?   = null
}
