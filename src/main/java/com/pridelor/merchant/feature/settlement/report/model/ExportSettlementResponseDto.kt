/*
 * Gson response model carrying the exported settlement file content as a nullable string.
 */
package com.pridelor.merchant.feature.settlement.report.model

import com.google.gson.annotations.SerializedName

class ExportSettlementResponseDto {
    @SerializedName("exportFileBytes")
    var exportFileBytes: String? = null
}
