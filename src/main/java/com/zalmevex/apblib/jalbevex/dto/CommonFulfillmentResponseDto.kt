/*
 * Gson-mapped response whose payload is DataBeans: a list of display-text/value pairs plus extra
 * details text and an image URL.
 */
package com.zalmevex.apblib.jalbevex.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

class CommonFulfillmentResponseDto : CommonResponseDTO<CommonFulfillmentResponseDto.DataBeans?>() {

    class DataBeans {
        /**
         * The JSON key useCaseDetails maps to the Kotlin name content.
         */
        @SerializedName("useCaseDetails")
        var content: List<ContentBean>? = null

        @SerializedName("additionalDetails")
        var additionalDetails: String? = null

        @SerializedName("imgUrl")
        var imgUrl: String? = null

        class ContentBean(@field:SerializedName("displayText") var field: String, @field:SerializedName("value") var value: String)
    }
}
