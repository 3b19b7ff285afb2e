/*
 * Token, token type and expiry, each nullable and defaulting to null.
 */
package com.garnerex.aeps.feature.elralio.modal.response.mpin

data class Data(
    val tokenType: String? = null,
    val token: String? = null,
    val expiresIn: Long? = null
)
