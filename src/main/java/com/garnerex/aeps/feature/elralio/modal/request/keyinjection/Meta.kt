package com.garnerex.aeps.feature.elralio.modal.request.keyinjection

/** The terminal's hardware and software versions, sent with the key injection request. */
data class Meta(
    var hardwareVersion: String? = null,
    var bootloaderVersion: String? = null,
    var sdkVersion: String? = null,
    var bluetoothVersion: String? = null
)
