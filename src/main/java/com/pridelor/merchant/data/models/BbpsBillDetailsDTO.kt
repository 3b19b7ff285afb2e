/*
 * Holds a BBPS transaction ID, CA number, payment mode, refund expiry date and refund flag.
 */
package com.pridelor.merchant.data.models

data class BbpsBillDetailsDTO(
    val bbpsTxnId: String,
    val caNumber: String,
    val paymentMode: String,
    val refundExpiryDate: String,
    val refundFlag: Boolean
)
