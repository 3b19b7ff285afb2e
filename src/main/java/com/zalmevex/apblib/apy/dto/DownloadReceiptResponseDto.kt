package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * The APY receipt: its bytes (Base64) and their file type, which the result screen writes to a file.
 */
class DownloadReceiptResponseDto : CommonResponseDTO<DownloadReceiptResponseDto.Data>() {
    class Data {
        @SerializedName("receiptBytes") var receiptBytes: String? = null
        @SerializedName("receiptType") var receiptType: String? = null
    }
}
