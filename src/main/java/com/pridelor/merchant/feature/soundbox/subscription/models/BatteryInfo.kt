package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object representing battery information of a SoundBox device.
 * This class contains details about battery level, percentage and charging status.
 *
 * @property batteryLevel String representation of the battery level
 * @property batteryPercentage String representation of the battery percentage
 * @property deviceOnCharging Boolean flag indicating if the device is currently charging
 */
data class BatteryInfo(
    @SerializedName("batteryLevel")
    var batteryLevel: String ?= null,
    @SerializedName("batteryPercentage")
    var batteryPercentage: String ?= null,
    @SerializedName("deviceOnCharging")
    var deviceOnCharging: Boolean? = null
)
