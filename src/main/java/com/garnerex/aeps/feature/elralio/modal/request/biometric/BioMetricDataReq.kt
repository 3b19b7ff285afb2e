package com.garnerex.aeps.feature.elralio.modal.request.biometric

/** Biometric (PID block) authentication of the customer, posted to auth/biometric. */
data class BioMetricDataReq(
    val serviceId: String,
    val clientId: String,
    val clientSecret: String,
    val userId: String,
    val timestamp: String,
    val pidBlock: PidBlock,
    val scope: Scope
)
