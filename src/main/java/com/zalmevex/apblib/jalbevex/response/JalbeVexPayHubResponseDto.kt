package com.zalmevex.apblib.jalbevex.response

import android.os.Parcel
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.payments.dto.InsurancePaymentResponseDto
import com.google.gson.annotations.SerializedName

/**
 * Pay-hub initiate response. Its data goes to the result screen as "payment_data", which reads it
 * as InsurancePaymentResponseDto.DataBean, so Data is one of those with the payment request id.
 */
class JalbeVexPayHubResponseDto : CommonResponseDTO<JalbeVexPayHubResponseDto.Data>() {

    class Data(parcel: Parcel) : InsurancePaymentResponseDto.DataBean(parcel) {
        @SerializedName("prId")
        var prId: String? = null
    }
}
