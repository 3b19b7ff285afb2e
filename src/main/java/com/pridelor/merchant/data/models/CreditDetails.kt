/*
 * Holds one credit record's account, narration, customer, status, message and transaction fields
 * as immutable values.
 */
package com.pridelor.merchant.data.models

/**
 * Four fields are typed Any, so they must be cast before use.
 */
data class CreditDetails(
    val accountNumber: String,
    val creditNarration: String,
    val custType: String,
    val downstreamCode: Any,
    val downstreamDesc: Any,
    val errorCode: Any,
    val message: String,
    val name: String,
    val segment: Any,
    val status: String,
    val transactionId: String,
    val transactionTime: String
)
