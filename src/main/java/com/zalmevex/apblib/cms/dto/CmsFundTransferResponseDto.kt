/*
 * Gson model for a fund-transfer reply; the common envelope's data holds the session id,
 * transaction date-time and reference number, each a nullable String.
 */
package com.zalmevex.apblib.cms.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

class CmsFundTransferResponseDto : CommonResponseDTO<CmsFundTransferResponseDto.Data>(){
    class Data {
        @SerializedName("fesessionid")
        var fesessionid: String? = null

        @SerializedName("txnDateTime")
        var txnDateTime: String? = null

        @SerializedName("txnRefNo")
        var txnRefNo: String? = null

    }
}
