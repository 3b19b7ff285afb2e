/*
 * Gson target for an enquiry response; transactionsLimit is read from the lowercase key
 * transactionlimits and stays null when absent.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class EnquiryResponseDto {
    @SerializedName("transactionlimits")
    var transactionsLimit: TransactionsLimit? = null
}
