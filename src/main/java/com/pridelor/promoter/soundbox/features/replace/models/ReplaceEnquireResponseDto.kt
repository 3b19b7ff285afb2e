/*
 * Gson maps an enquiry response onto nullable string fields; the extension functions in
 * ReplaceEnquireResponseDtoKt add defaults and lowercasing.
 */
package com.pridelor.promoter.soundbox.features.replace.models

import com.google.gson.annotations.SerializedName

class ReplaceEnquireResponseDto {

    @SerializedName("currentStepInProgress")
    var currentStepInProgress: String? = null

    @SerializedName("currentStepInProgressDisplayMessage")
    var currentStepInProgressDisplayMessage: String? = null

    @SerializedName("deviceImei")
    var deviceImei: String? = null

    /**
     * Kept as a String even though it is a number; enquiryInterval() converts it with toInt.
     */
    @SerializedName("enquiryInterval")
    var enquiryInterval: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("overallStatus")
    var overallStatus: String? = null

    @SerializedName("simNumber")
    var simNumber: String? = null
}
