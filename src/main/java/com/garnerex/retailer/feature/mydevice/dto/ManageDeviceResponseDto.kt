/*
 * Gson-parsed response built on the common response base typed to itself, adding a trusted-device
 * list and two counts that stay 0 when their keys are absent.
 */
package com.garnerex.retailer.feature.mydevice.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

class ManageDeviceResponseDto : CommonResponseDTO<ManageDeviceResponseDto>() {
	/**
	 * Stays null, not empty, when the response has no list key.
	 */
	var trustedDeviceList: ArrayList<TrustedDeviceList>? = null
	var trustedDeviceCount = 0
	var maxDeviceCount = 0

	class TrustedDeviceList {
		@SerializedName("DEVICE_NAME")
		var DEVICE_NAME: String? = null

		@SerializedName("channel")
		var channel: String? = null

		@SerializedName("LAST_LOGIN")
		var LAST_LOGIN: String? = null

		@SerializedName("IPADDRESS")
		var IPADDRESS: String? = null

		@SerializedName("LAST_VALIDATED")
		var LAST_VALIDATED: String? = null

		@SerializedName("UUID")
		var UUID: String? = null

		/**
		 * Nullable, so a missing flag stays null and differs from false.
		 */
		@SerializedName("isCurrentDevice")
		var isCurrentDevice: Boolean? = null

		@SerializedName("isSimBindedDevice")
		var isSimBindedDevice: Boolean? = null
	}

}
