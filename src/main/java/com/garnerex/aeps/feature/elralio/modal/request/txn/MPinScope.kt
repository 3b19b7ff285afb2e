/*
 * Groups the reference, device, terminal and amount strings for an MPIN request; none may be null.
 */
package com.garnerex.aeps.feature.elralio.modal.request.txn

data class MPinScope(
    val referenceId: String,
    val deviceId: String,
    val terminalId: String,
    val amount: String
)
