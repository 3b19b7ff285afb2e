package com.zalmevex.apblib.dalnovan.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * The state of an assisted payment, found by its PR id: status 0 is paid, with the fund transfer
 * of each leg in transactionStatusDetails.
 */
class PaymentEnquiryResponseDto : CommonResponseDTO<PaymentEnquiryResponseDto.PaymentEnquiryResponseData>() {

    class PaymentEnquiryResponseData {
        @SerializedName("prId") var prId: String? = null
        @SerializedName("purposeCode") var purposeCode: String? = null
        @SerializedName("purposeRefNo") var purposeRefNo: String? = null
        @SerializedName("status") var status: Int = 0
        @SerializedName("txnMessage") var txnMessage: String? = null
        @SerializedName("totalAmount") var totalAmount: Double = 0.0
        @SerializedName("transactionStatusDetails") var transactionStatusDetails: ArrayList<TransactionStatusDetail> = ArrayList()
    }

    class TransactionStatusDetail {
        @SerializedName("ftTxnId") var ftTxnId: String? = null
        @SerializedName("transactionDateTime") var transactionDateTime: String? = null
    }
}
