/*
 * Groups customer, session, language, OTP, payment request and version values for starting a BBPS
 * refund.
 */
package com.pridelor.merchant.data.models

data class BbpsInitiateRefundRequestDTO(
    val customerId: String,
    val feSessionId: String,
    val langId: String,
    val otpCode: String,
    val paymentReqId: String,
    val ver: String,
    val verToken: String
)
