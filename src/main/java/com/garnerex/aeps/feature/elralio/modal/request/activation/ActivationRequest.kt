package com.garnerex.aeps.feature.elralio.modal.request.activation

/** Asks the server to activate the terminal with this serial number. */
data class ActivationRequest(
    val serialNumber: String?
)
