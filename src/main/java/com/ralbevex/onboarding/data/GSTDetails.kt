/*
 * Carries a GST number written as gstNumber, a consent flag and an optional geo pincode, all
 * nullable.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class GSTDetails(
        @SerializedName("gstNumber")
        val number: String?,
        @SerializedName("gstConsent")
        val gstConsent: Boolean?,
        @SerializedName("geoPincode")
        val geoPincode: String? = null
)
