/*
 * Describes an assisting customer: ID, MSISDN, name and type, plus untyped account, bank and
 * segment values.
 */
package com.pridelor.merchant.data.models

data class AssisstedBy(
    val accountNumber: Any,
    val bankName: Any,
    val custId: String,
    val custMsisdn: String,
    val custName: String,
    val custType: String,
    val segment: Any
)
