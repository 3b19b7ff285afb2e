package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * Asks for a payment request id (PR id) for a purpose, the amount the customer pays and the
 * retailer who collects it.
 */
class PrIdGeneratorDto {
    @SerializedName("purposeCode") var purposeCode: String? = null
    @SerializedName("purposeRefNumber") var purposeRefNumber: String? = null
    @SerializedName("txnAmount") var txnAmount: Double = 0.0
    @SerializedName("sessionId") var sessionId: String? = null
    @SerializedName("retailer") var retailer: Retailer? = null
    @SerializedName("customer") var customer: Customer? = null

    class Retailer {
        @SerializedName("retId") var retId: String? = null
    }

    class Customer {
        @SerializedName("msisdn") var msisdn: String? = null
    }
}
