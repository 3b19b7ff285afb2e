/*
 * Wraps the single non-null request id sent in an SMS request.
 */
package com.garnerex.aeps.feature.elralio.modal.request.txn

data class SMSRequest(
    val requestId: String
)
