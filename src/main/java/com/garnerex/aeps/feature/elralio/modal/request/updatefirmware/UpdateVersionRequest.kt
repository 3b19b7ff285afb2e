/*
 * Wraps a firmware version, which Gson writes under the key updateVersion.
 */
package com.garnerex.aeps.feature.elralio.modal.request.updatefirmware

import com.google.gson.annotations.SerializedName

data class UpdateVersionRequest(
    @SerializedName("updateVersion")
    val firmwareVersion: String?
)
