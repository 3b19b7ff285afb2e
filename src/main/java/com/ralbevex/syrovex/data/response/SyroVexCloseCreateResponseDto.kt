/*
 * Gson fills these retry values by reflection despite the private setters, so Kotlin code can only
 * read them.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

class SyroVexCloseCreateResponseDto {
    @SerializedName("maxRetryCount")
    var maxRetryCount: Int? = null
        private set

    @SerializedName("retryDuration")
    var retryDuration: Int? = null
        private set
}
