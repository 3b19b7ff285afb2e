/*
 * Holds the token, customer id, one-time code and language id that Gson serializes for a device
 * validation request.
 */
package com.zalmevex.apblib.dto

import com.google.gson.annotations.SerializedName

/**
 * Extends GenericRequestDTO, so Gson also serializes any fields that base class declares.
 */
data class DeviceValidationRequestDTO(
    @SerializedName("verificationToken")
    val verificationToken: String,
    @SerializedName("customerId")
    val customerId : String,

    @SerializedName("otpCode")
    val otpCode: String,

    @SerializedName("languageId")
    val languageId: String
): GenericRequestDTO()
