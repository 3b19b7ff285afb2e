package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.GenericRequestDTO
import com.google.gson.annotations.SerializedName

/**
 * Asks for the APY receipt of a customer, by mobile number.
 */
class ApyDownloadReceiptRequestDto : GenericRequestDTO() {
    @SerializedName("customerId") private var customerId: String? = null

    fun setCustomerId(customerId: String?) {
        this.customerId = customerId
    }
}
