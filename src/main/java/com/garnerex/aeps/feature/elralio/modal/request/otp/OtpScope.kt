/*
 * Wraps one deviceId, used as the scope field of both GetOtpReq and VerifyOtpReq.
 */
package com.garnerex.aeps.feature.elralio.modal.request.otp

data class OtpScope(
    val deviceId: String
)
