/*
 * Gson-mapped business details made of a GST number and a geographic pincode.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

data class BusinessDetails(
    @SerializedName("gstNumber") val gstNumber: String,
    @SerializedName("geoPincode") val geoPincode: String
)
