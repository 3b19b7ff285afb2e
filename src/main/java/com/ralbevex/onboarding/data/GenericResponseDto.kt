/*
 * Common response envelope that Gson fills by reflection despite the private setters, so other
 * code can only read code, error details, meta and token.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class GenericResponseDto {
    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    @SerializedName("messageText")
    var messageText: String? = null
        private set

    @SerializedName("meta")
    var meta: Meta? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    /**
     * Success means code is exactly "0"; a null or any other code counts as failure.
     */
    fun isSuccessful(): Boolean {
        return code == "0"
    }
}
