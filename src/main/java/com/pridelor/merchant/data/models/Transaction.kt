package com.pridelor.merchant.data.models

/**
 * Groups one payment request's total amount with its customer, debit, fulfilment and refund
 * entries; each entry kind is a list that may hold several.
 */
data class Transaction(
    val additionalDetails: AdditionalDetails,
    val customerDetail: CustomerDetail,
    val debitDetails: List<DebitDetail>,
    val fulfilmentDetails: List<FulfilmentDetail>,
    val paymentReqId: String,
    val refundDetails: List<RefundDetail>,
    val totalAmount: Double
)
