/*
 * Pairs a customer's msisdn and name as one immutable, comparable value.
 */
package com.pridelor.merchant.data.models

data class CustomerDetail(
    val custMsisdn: String,
    val custName: String
)
