/*
 * Holds a fulfilment status with its transaction date-time, both kept as strings.
 */
package com.pridelor.merchant.data.models

data class FulfilmentDetail(
    val status: String,
    val txnDateTime: String
)
