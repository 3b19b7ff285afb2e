/*
 * Holds one active soundbox as Gson reads it from JSON, each property bound by its @SerializedName
 * key. Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use.
 * A key missing from the payload then keeps its default: null, or an empty list for languageList.
 * A key sent as an explicit JSON null still sets the property to null.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

/**
 * dueAmount is the only numeric money field. The charge and rental fields stay strings exactly as
 * received. languageList and detailsForCustomSoundbox are read as nested objects.
 */
data class ActiveSoundbox(
    @SerializedName("activeLanguage")
    var activeLanguage:String?=null,
    @SerializedName("activeLanguageId")
    var activeLanguageId:String?=null,
    @SerializedName("deviceImei")
    var deviceImei:String?=null,
    @SerializedName("dueAmount")
    var dueAmount:Double?=null,
    @SerializedName("oneTimeDeviceCharge")
    var oneTimeDeviceCharge:String?=null,
    @SerializedName("oneTimeDeviceRental")
    var oneTimeDeviceRental:String?=null,
    @SerializedName("soundboxActivationDate")
    var soundboxActivationDate:String?=null,
    @SerializedName("soundboxId")
    var soundboxId:Int?=null,
    @SerializedName("languageList")
    var languageList:ArrayList<LanguageModel>?= arrayListOf(),
    @SerializedName("soundboxLabel")
    var soundboxLabel:String?=null,
    @SerializedName("subscriptionId")
    var subscriptionId:String?=null,
    @SerializedName("vendorId")
    var vendorId:String?=null,
    @SerializedName("payReqId")
    var payReqId:String?=null,
    @SerializedName("strikeThroughDeviceCharge")
    var strikeThroughDeviceCharge:String?=null,
    @SerializedName("detailsForCustomSoundbox")
    var detailsForCustomSoundbox:DetailsForCustomSoundbox?=null
)
