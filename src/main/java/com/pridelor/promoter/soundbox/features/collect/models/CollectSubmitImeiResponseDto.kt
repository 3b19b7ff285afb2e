/*
 * Gson-mapped reply to an IMEI submission in the collect flow: merchant and device details, rental
 * due and collect id as nullable strings, plus a map of collection reasons.
 */
package com.pridelor.promoter.soundbox.features.collect.models

import com.google.gson.annotations.SerializedName

class CollectSubmitImeiResponseDto {
    @SerializedName("merchantName")
    val merchantName: String ?=null

    @SerializedName("merchantAddress")
    val merchantAddress: String  ?=null

    @SerializedName("deviceActivationDate")
    val deviceActivationDate: String  ?=null

    @SerializedName("currentDeviceImei")
    val currentDeviceImei: String  ?=null

    @SerializedName("currentSimNumber")
    val currentSimNumber: String  ?=null

    @SerializedName("rentalDue")
    val rentalDue: String  ?=null

    @SerializedName("collectId")
    val collectId: String  ?=null

    @SerializedName("collectionReasons")
    val collectionReasons: Map<String, String> = mapOf()
}
