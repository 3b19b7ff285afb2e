/*
 * Holds the notification and full-screen notification flags as nullable, mutable strings that Gson
 * maps to merNotification and merFullScreenNotification.
 */
package com.pridelor.merchant.core.websocket

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SettingsNotifications(

    @SerializedName("merNotification")
    var merNotification: String?,

    @SerializedName("merFullScreenNotification")
    var merFullScreenNotification: String?,
)
