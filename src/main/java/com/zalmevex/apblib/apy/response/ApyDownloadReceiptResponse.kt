package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.DownloadReceiptResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

/**
 * The APY receipt download: the parsed DTO, or the network error.
 */
class ApyDownloadReceiptResponse :
    APBCommonResponse<DownloadReceiptResponseDto.Data> {
    constructor(response: DownloadReceiptResponseDto?) : super(response)
    constructor(error: VolleyError) : super(error)
}
