/*
 * Single-field body carrying an optional GST number under the gstNumber key.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class BusinessDetailsCloseCreate(
    @SerializedName("gstNumber")
    val gstNumber: String?
)
