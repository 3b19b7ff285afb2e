/*
 * Gson-mapped result of the collect OTP step: an auth token plus the IMEI length bounds, which
 * arrive as strings, not numbers.
 */
package com.pridelor.promoter.soundbox.features.collect.models

import com.google.gson.annotations.SerializedName

class SoundBoxCollectOtpResponseDto {

    @SerializedName("authToken")
    var authToken : String ?= null

    @SerializedName("deviceImeiMaxLengthValue")
    var deviceImeiMaxLengthValue : String ?= null

    @SerializedName("deviceImeiMinLengthValue")
    var deviceImeiMinLengthValue : String ?= null

}
