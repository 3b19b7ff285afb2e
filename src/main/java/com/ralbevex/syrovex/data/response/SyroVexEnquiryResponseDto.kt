/*
 * Maps the JSON "transactionlimits" object to the property transactionsLimit.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

class SyroVexEnquiryResponseDto {
    @SerializedName("transactionlimits")
    var transactionsLimit: TransactionsLimit? = null
}
