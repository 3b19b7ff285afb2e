/*
 * Gson request body naming which staff number under an msisdn to disable; staffName is nullable.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName

data class DisableStaffMemberRequestDTO(
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("staffNumber") val staffNumber: String,
    @SerializedName("staffName") val staffName: String?,
)
