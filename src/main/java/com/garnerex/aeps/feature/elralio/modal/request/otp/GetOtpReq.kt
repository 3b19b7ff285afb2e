/*
 * Bundles user, client credentials, service, timestamp and a device scope as read-only values.
 */
package com.garnerex.aeps.feature.elralio.modal.request.otp

data class GetOtpReq(
    val userId: String,
    val clientId: String,
    val clientSecret: String,
    val serviceId: String,
    val timestamp: String,
    val scope: OtpScope
)
