/*
 * Describes one terminal: its identity, hardware, firmware and state fields, plus nested
 * latest-firmware information.
 */
package com.garnerex.aeps.feature.elralio.modal.response.terminaldetails

/**
 * Every property has a default, so Data() builds an instance with null strings and active set to
 * false.
 */
data class Data(

	val id: String? = null,

	val name: String? = null,

	val macAddress: String? = null,

	val model: String? = null,

	val firmwareVersion: String? = null,

	val terminalUpdateStatus: String? = null,

	val serialNumber: String? = null,

	val terminalState: String? = null,

	val latestFirmware: LatestFirmware? = null,

	val active: Boolean = false
)
