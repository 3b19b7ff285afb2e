/*
 * Extension getters give each enquiry field a non-null fallback: an empty string for step and
 * status text, "NA" for identifiers, and 0 for the interval.
 */
@file:JvmName("ReplaceEnquireResponseDtoKt")

package com.pridelor.promoter.soundbox.features.replace.models

fun ReplaceEnquireResponseDto.currentStepInProgress(): String? {
    // Step and status text is lowercased, so compare it against lowercase values; for example
    // "Done" comes back as "done".
    return if (currentStepInProgress.isNullOrEmpty()) "" else currentStepInProgress?.lowercase()
}

fun ReplaceEnquireResponseDto.currentStepInProgressDisplayMessage(): String? {
    return if (currentStepInProgressDisplayMessage.isNullOrEmpty()) "" else currentStepInProgressDisplayMessage?.lowercase()
}

fun ReplaceEnquireResponseDto.deviceImei(): String? {
    return if (deviceImei.isNullOrEmpty()) "NA" else deviceImei
}

fun ReplaceEnquireResponseDto.enquiryInterval(): Int? {
    // toInt throws NumberFormatException for non-numeric text such as "5s"; only null or empty
    // text gives 0.
    return if (enquiryInterval.isNullOrEmpty()) 0 else enquiryInterval?.toInt()
}

fun ReplaceEnquireResponseDto.msisdn(): String? {
    return if (msisdn.isNullOrEmpty()) "NA" else msisdn
}

fun ReplaceEnquireResponseDto.overAllStatus(): String? {
    return if (overallStatus.isNullOrEmpty()) "" else overallStatus?.lowercase()
}

fun ReplaceEnquireResponseDto.simNumber(): String? {
    return if (simNumber.isNullOrEmpty()) "NA" else simNumber
}
