/*
 * Carries only the customer name, as one non-null string.
 */
package com.garnerex.aeps.feature.elralio.modal.response.cashwithdrawal

data class Data(
    val customerName: String
)
