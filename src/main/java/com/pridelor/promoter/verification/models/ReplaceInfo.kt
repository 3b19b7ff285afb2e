/*
 * One replace record as Gson reads it: the current device and SIM, merchant name and address,
 * plan, subscription and replace ids, and the use case. Every property is nullable and defaults to
 * null, which gives the data class a no-arg constructor.
 */
package com.pridelor.promoter.verification.models

import com.google.gson.annotations.SerializedName

data class ReplaceInfo(
    @SerializedName("currentDeviceImei")
    var currentDeviceImei: String? = null,
    @SerializedName("currentSimNumber")
    var currentSimNumber: String? = null,
    @SerializedName("merchantAddress")
    var merchantAddress: String? = null,
    @SerializedName("merchantName")
    var merchantName: String? = null,
    @SerializedName("planId")
    var planId: Int? = null,
    @SerializedName("subscriptionId")
    var subscriptionId: Int? = null,
    @SerializedName("replaceId")
    var replaceId: Int? = null,
    @SerializedName("replaceUseCase")
    var replaceUseCase: String? = null,
)
