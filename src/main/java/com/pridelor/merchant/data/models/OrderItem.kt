/*
 * Ties an item id and its string amount to one CreditDetails record.
 */
package com.pridelor.merchant.data.models

data class OrderItem(
    val amount: String,
    val creditDetails: CreditDetails,
    val orderItemId: String
)
