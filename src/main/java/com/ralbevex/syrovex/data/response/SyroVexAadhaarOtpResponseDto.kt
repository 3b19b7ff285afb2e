/*
 * Gson-parsed Aadhaar OTP response holding retry limits and remaining counts.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can call the no-arg constructor, and keys missing from
 * the JSON keep these defaults.
 */
data class SyroVexAadhaarOtpResponseDto(
    @SerializedName("application") var application: Application? = Application(),
    @SerializedName("maxRetryCount") var maxRetryCount: Int? = null,
    @SerializedName("retryDuration") var retryDuration: Int? = null,
    @SerializedName("remainingCount") var remainingCount: SyroVexRemainingCount? = SyroVexRemainingCount()
)
