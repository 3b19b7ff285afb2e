/*
 * Holds the OTP payload: token, token type and challenge URI may be null, while expiresIn is a
 * non-null string.
 */
package com.garnerex.aeps.feature.elralio.modal.response.otp

data class Data(
    val token: String?,
    val tokenType: String?,
    val expiresIn: String,
    val authChallengeURI: String?)
