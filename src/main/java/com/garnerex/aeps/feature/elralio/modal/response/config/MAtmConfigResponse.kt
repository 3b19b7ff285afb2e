/*
 * Pairs Meta with config Data; a plain class, so no generated equals or copy.
 */
package com.garnerex.aeps.feature.elralio.modal.response.config

import com.garnerex.aeps.feature.elralio.modal.response.Meta

class MAtmConfigResponse(
    val meta: Meta,
    val data: Data
)
