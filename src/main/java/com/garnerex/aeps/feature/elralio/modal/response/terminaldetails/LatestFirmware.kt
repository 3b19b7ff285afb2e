/*
 * Holds the newest firmware's version, notes and release time, each nullable and null by default.
 */
package com.garnerex.aeps.feature.elralio.modal.response.terminaldetails

data class LatestFirmware(

	val latestFirmwareVersion: String? = null,

	val aboutThisFirmwareUpdate: String? = null,

	val releasedAt: String? = null
)
