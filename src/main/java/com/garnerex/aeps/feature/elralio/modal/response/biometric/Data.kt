/*
 * Holds four non-null strings; expiresIn is a String, not a number.
 */
package com.garnerex.aeps.feature.elralio.modal.response.biometric

data class Data(
    val token: String,
    val tokenType: String,
    val expiresIn: String,
    val authChallengeURI: String
)
