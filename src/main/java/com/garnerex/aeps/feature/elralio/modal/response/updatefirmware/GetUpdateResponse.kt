/*
 * Holds an update response: optional update data and optional meta, defaulting to null.
 */
package com.garnerex.aeps.feature.elralio.modal.response.updatefirmware

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class GetUpdateResponse(
    val data: UpdateData? = null,
    val meta: Meta? = null
)
