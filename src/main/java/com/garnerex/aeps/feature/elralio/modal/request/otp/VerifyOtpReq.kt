/*
 * Holds the same fields as GetOtpReq plus otp; userId is private, so code outside the class cannot
 * read it.
 */
package com.garnerex.aeps.feature.elralio.modal.request.otp

data class VerifyOtpReq(
    private var userId: String,
    val clientId: String,
    val clientSecret: String,
    val serviceId: String,
    val timestamp: String,
    val otp: String,
    val scope: OtpScope
)
