/*
 * Wraps the list of Transaction entries that make up a BBPS transaction history.
 */
package com.pridelor.merchant.data.models

data class BbpsTxnHistoryDTO(
    val transactions: List<Transaction>,
)
