/*
 * Gson fills three nullable, mutable strings from the JSON keys enquireInterval, enquireCount and
 * referenceNumber.
 */
package com.pridelor.merchant.ui.report.model

import com.google.gson.annotations.SerializedName

data class GenerateReportDTO(
    @SerializedName("enquireInterval")
    var enquireInterval: String?,
    @SerializedName("enquireCount")
    var enquireCount:String?,
    @SerializedName("referenceNumber")
    var referenceNumber : String?
)
