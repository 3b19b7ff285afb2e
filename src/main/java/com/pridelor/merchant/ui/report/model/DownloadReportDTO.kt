/*
 * Holds the nullable pdfFile string that Gson maps from the JSON key pdfFile.
 */
package com.pridelor.merchant.ui.report.model

import com.google.gson.annotations.SerializedName

data class DownloadReportDTO(
    @SerializedName("pdfFile")
    var pdfFile: String?
)
