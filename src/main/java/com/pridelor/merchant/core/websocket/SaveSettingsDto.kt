/*
 * Request body for saving the full-screen notification setting; Gson writes each field under the
 * key given in its SerializedName.
 */
package com.pridelor.merchant.core.websocket

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SaveSettingsDto(

    @SerializedName("codCustId")
    val codCustId: String?,

    @SerializedName("merFullScreenNotification")
    val merFullScreenNotification: String?,
)
