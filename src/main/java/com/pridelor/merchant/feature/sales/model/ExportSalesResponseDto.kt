/*
 * Gson fills exportFileBytes from a JSON string; it stays null when the key is absent.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class ExportSalesResponseDto {
    @SerializedName("exportFileBytes")
    var exportFileBytes: String? = null
}
