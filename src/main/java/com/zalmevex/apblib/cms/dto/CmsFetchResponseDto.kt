/*
 * Gson model for a fetch reply whose data payload, inside the shared CommonResponseDTO envelope,
 * carries one nullable dataGroup string.
 */
package com.zalmevex.apblib.cms.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

class CmsFetchResponseDto : CommonResponseDTO<CmsFetchResponseDto.Data>(){
    class Data {
        @SerializedName("dataGroup")
        var dataGroup: String? = null
    }
}
