/*
 * Wraps Meta and mpin Data; @field puts SerializedName on the backing fields, where Gson reads it.
 */
package com.garnerex.aeps.feature.elralio.modal.response.mpin

import com.garnerex.aeps.feature.elralio.modal.response.Meta
import com.google.gson.annotations.SerializedName

data class MPinResponse(@field:SerializedName("meta") val meta: Meta, @field:SerializedName("data") val data: Data)
