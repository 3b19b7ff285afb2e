package com.garnerex.aeps.feature.elralio.modal.request.keyinjection

/**
 * The terminal's details sent for key injection and rekey; filled field by field from the paired
 * terminal before it is posted.
 */
data class KeyInjectionRequest(
    var id: String? = null,
    var name: String? = null,
    var macAddress: String? = null,
    var model: String? = null,
    var serialNumber: String? = null,
    var firmwareVersion: String? = null,
    var publicKey: String? = null,
    var meta: Meta? = null
)
