/*
 * Holds one debit record's account, narration, payment option, status and transaction data.
 */
package com.pridelor.merchant.data.models

/**
 * amount is an Int here, while OrderItem.amount is a String.
 */
data class DebitDetail(
    val accountNumber: String,
    val amount: Int,
    val debitNarration: String,
    val paymentOption: String,
    val status: String,
    val transactionId: String,
    val transactionTime: String
)
