/*
 * Carries a mobile number and a masked card number; @SerializedName fixes their JSON keys even if
 * the properties are renamed.
 */
package com.garnerex.aeps.feature.elralio.modal.request.customerdetails

import com.google.gson.annotations.SerializedName

data class CustomerDetailsReq(
    @SerializedName("mobileNo") val mobileNo: String,
    @SerializedName("maskCardNo") val maskCardNo: String
)
