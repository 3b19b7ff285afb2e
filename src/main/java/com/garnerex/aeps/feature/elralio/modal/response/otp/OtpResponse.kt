/*
 * Wraps the OTP payload together with the shared Meta block and a hash string.
 */
package com.garnerex.aeps.feature.elralio.modal.response.otp

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class OtpResponse(
    val data: Data,
    val meta: Meta,
    val hash: String
)
