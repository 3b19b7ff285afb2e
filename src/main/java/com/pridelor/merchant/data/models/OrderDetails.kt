/*
 * Wraps a list of OrderItem entries, and equality compares that list in order.
 */
package com.pridelor.merchant.data.models

data class OrderDetails(
    val orderItems: List<OrderItem>
)
