/*
 * Gson request body carrying an action and a deviceId, both null unless set.
 */
package com.garnerex.retailer.feature.mydevice.dto

import com.google.gson.annotations.SerializedName

data class ManageDeviceRequestDto (
	@SerializedName("action")
	val action : String? = null,
	@SerializedName("deviceId")
	val deviceId : String? = null
)
