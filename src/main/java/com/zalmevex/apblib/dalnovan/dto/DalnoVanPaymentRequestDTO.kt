package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName
import com.zalmevex.apblib.dto.GenericRequestDTO

/**
 * The body of an assisted payment request: the customer, amount and purpose that the payment
 * screen handed on, the retailer's MPIN and, where the customer pays, the customer's fingerprint
 * capture.
 */
class DalnoVanPaymentRequestDTO : GenericRequestDTO() {
    @SerializedName("custMsisdn") var custMsisdn: String? = null
    @SerializedName("amount") var amount: String? = null
    @SerializedName("retailer") var retailer: String? = null
    @SerializedName("prId") var prId: String? = null
    @SerializedName("purposeRefNumber") var purposeRefNumber: String? = null
    @SerializedName("purposeCode") var purposeCode: String? = null
    @SerializedName("paymentMode") var paymentMode: String? = null
    @SerializedName("paymentType") var paymentType: String? = null
    @SerializedName("insuranceProductId") var insuranceProductId: String? = null
    @SerializedName("mPin") var mPin: String? = null
    @SerializedName("pidType") var pidType: Int = 0
    @SerializedName("bioMetricData") var bioMetricData: String? = null
    @SerializedName("biometricType") var biometricType: String? = null
}
