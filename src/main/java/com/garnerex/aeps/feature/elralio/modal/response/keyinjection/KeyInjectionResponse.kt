/*
 * Plain non-data class pairing a Meta with key injection Data.
 */
package com.garnerex.aeps.feature.elralio.modal.response.keyinjection

import com.garnerex.aeps.feature.elralio.modal.response.Meta

class KeyInjectionResponse(val meta: Meta, val data: Data)
