/*
 * Gson response model for a sound box activation enquiry, and every field is a nullable string.
 * The extension functions in EnquireResponseDtoKt read it. A null or empty value becomes "" for
 * the step, display message and status, and "NA" for device details and prices. A null or empty
 * enquiryInterval becomes 0; any other value is parsed with toInt.
 */
package com.pridelor.merchant.feature.soundbox.activation.models

import com.google.gson.annotations.SerializedName

class EnquireResponseDto {
    @SerializedName("enquiryInterval")
    var enquiryInterval: String? = null

    @SerializedName("currentStepInProgress")
    var currentStepInProgress: String? = null

    @SerializedName("currentStepInProgressDisplayMessage")
    var currentStepInProgressDisplayMessage: String? = null

    @SerializedName("overallStatus")
    var overallStatus: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("simNumber")
    var simNumber: String? = null

    @SerializedName("deviceImei")
    var deviceImei: String? = null

    @SerializedName("soundboxOnetimePrice")
    var soundboxOnetimePrice: String? = null

    @SerializedName("monthlyRental")
    var monthlyRental: String? = null

    @SerializedName("soundboxType")
    var soundboxType: String? = null
}
