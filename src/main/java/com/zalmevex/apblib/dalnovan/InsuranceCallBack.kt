package com.zalmevex.apblib.dalnovan

import com.zalmevex.apblib.dalnovan.response.APBPaymentResponse

/**
 * The payment step of a PMJJBY or APY enrolment: the fingerprint step asks it whether the customer
 * may go on to pay, and the MPIN dialog hands it the payment's result.
 */
interface InsuranceCallBack {
    fun canProceed(): Boolean

    fun onPaymentSuccess(response: APBPaymentResponse)

    fun onPaymentError(response: APBPaymentResponse)
}
