/*
 * Gson-mapped wrapper holding one required, non-null GST number under gstNumber.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class SyroVexBusinessDetails(
    @SerializedName("gstNumber")
    val gstNumber: String
)
