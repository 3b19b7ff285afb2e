/*
 * Holds one refund's amount, status, transaction time and the ids tying it to an order item and
 * original transaction.
 */
package com.pridelor.merchant.data.models

data class RefundDetail(
    val amount: Double,
    val orderItemId: String,
    val orderRefundId: String,
    val originalTxnId: String,
    val refundReqId: String,
    val status: String,
    val transactionId: String,
    val transactionTime: String
)
