/*
 * Holds update details; every string field may be null and defaults to null.
 */
package com.garnerex.aeps.feature.elralio.modal.response.updatefirmware

/**
 * Only the three Boolean flags lack defaults, so every construction must supply them.
 */
data class UpdateData(
    val updateVersion: String? = null,
    val aboutThisUpdate: String? = null,
    val firmwareVersion: String? = null,
    val bootloaderVersion: String? = null,
    val languageVersion: String? = null,
    val isFirmwareUpdate: Boolean,
    val isBootloaderUpdate: Boolean,
    val isLanguageUpdate: Boolean,
    val releasedAt: String? = null
)
