/*
 * Reads a single token from JSON; Gson fills it despite the private setter.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

class VerifyProfileResponseDto {
    @SerializedName("token")
    var token: String? = null
        private set

}
