@file:JvmName("EnquireResponseDtoKt")

package com.pridelor.merchant.feature.soundbox.activation.models

import java.util.Locale

//region Enquire step in progress
fun EnquireResponseDto.currentStepInProgress(): String? {
    // Copied to a local because a mutable property cannot be smart-cast after the null check.
    val currentStepInProgress = currentStepInProgress
    // Null or empty becomes "", never null; Locale.ROOT keeps lowercasing independent of the
    // device language.
    return if (currentStepInProgress.isNullOrEmpty()) {
        ""
    } else currentStepInProgress.lowercase(Locale.ROOT)
}
//endregion

//region current step in progress display message
fun EnquireResponseDto.currentStepInProgressDisplayMessage(): String? {
    val currentStepInProgressDisplayMessage = currentStepInProgressDisplayMessage
    return if (currentStepInProgressDisplayMessage.isNullOrEmpty()
    ) {
        ""
    } else currentStepInProgressDisplayMessage.lowercase(Locale.ROOT)
}
//endregion

//region Enquire OverAll Status
fun EnquireResponseDto.overAllStatus(): String? {
    val overallStatus = overallStatus
    return if (overallStatus.isNullOrEmpty()) {
        ""
    } else overallStatus.lowercase(Locale.ROOT)
}
//endregion

//region Enquire deviceImei
fun EnquireResponseDto.deviceImei(): String? {
    // Missing display values fall back to the literal "NA".
    val deviceImei = deviceImei
    return if (deviceImei.isNullOrEmpty()) {
        "NA"
    } else deviceImei
}
//endregion

//region Enquire Interval
fun EnquireResponseDto.enquiryInterval(): Int? {
    val enquiryInterval = enquiryInterval
    // An absent interval yields 0, while text such as "5.0" or " 5" makes toInt() throw
    // NumberFormatException.
    return if (enquiryInterval.isNullOrEmpty()) {
        0
    } else enquiryInterval.toInt()
}
//endregion

//region Enquire monthly rental
fun EnquireResponseDto.monthlyRental(): String? {
    val monthlyRental = monthlyRental
    return if (monthlyRental.isNullOrEmpty()) {
        "NA"
    } else monthlyRental
}
//endregion

//region Enquire MSISDN
fun EnquireResponseDto.msisdn(): String? {
    val msisdn = msisdn
    return if (msisdn.isNullOrEmpty()) {
        "NA"
    } else msisdn
}
//endregion

//region Enquire SIM Number
fun EnquireResponseDto.simNumber(): String? {
    val simNumber = simNumber
    return if (simNumber.isNullOrEmpty()) {
        "NA"
    } else simNumber
}
//endregion

//region Enquire sound box onetime price
fun EnquireResponseDto.soundboxOnetimePrice(): String? {
    val soundboxOnetimePrice = soundboxOnetimePrice
    return if (soundboxOnetimePrice.isNullOrEmpty()) {
        "NA"
    } else soundboxOnetimePrice
}
//endregion

//region sound box type
fun EnquireResponseDto.soundboxType(): String? {
    val soundboxType = soundboxType
    // The "NA" fallback stays uppercase while real values are lowercased, so compare both forms.
    return if (soundboxType.isNullOrEmpty()) {
        "NA"
    } else soundboxType.lowercase(Locale.ROOT)
}
//endregion
