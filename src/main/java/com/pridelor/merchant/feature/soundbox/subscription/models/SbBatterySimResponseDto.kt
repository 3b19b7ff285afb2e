package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object representing response data for battery and SIM information of a SoundBox device.
 * @property batteryInfo Object containing battery level, percentage and charging status
 * @property simInfo Object containing SIM information
 * @property enquiryInterval String representation of the enquiry interval
 * @property lastUpdatedTime String representation of the last update time
 * @property soundBoxLanguageEntity Object containing language information for the SoundBox device
 */
data class SbBatterySimResponseDto (
    @SerializedName("batteryInfo")
    var batteryInfo: BatteryInfo ?= BatteryInfo(),
    @SerializedName("simInfo")
    var simInfo: SimInfo ?= SimInfo(),
    @SerializedName("enquiryInterval")
    var enquiryInterval: String ?= null,
    @SerializedName("lastUpdatedTime")
    var lastUpdatedTime: String ?= null,
    @SerializedName("soundboxLanguageEntity")
    var soundBoxLanguageEntity: SoundBoxLanguageEntity ?= SoundBoxLanguageEntity()
)
