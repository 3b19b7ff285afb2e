/*
 * The set-PIN response carries only the shared Meta block and no payload.
 */
package com.garnerex.aeps.feature.elralio.modal.response.setpin

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class SetPINRes(
    val meta: Meta
)
