/*
 * Both data and meta default to null, so callers must null-check each before reading terminal
 * fields.
 */
package com.garnerex.aeps.feature.elralio.modal.response.terminaldetails

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class TerminalDetailResponse(

	val data: Data? = null,

	val meta: Meta? = null
)
