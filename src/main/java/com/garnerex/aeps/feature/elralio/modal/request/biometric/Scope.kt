package com.garnerex.aeps.feature.elralio.modal.request.biometric

/** The customer's consent for the biometric authentication. */
data class Scope(
    val consent: String
)
