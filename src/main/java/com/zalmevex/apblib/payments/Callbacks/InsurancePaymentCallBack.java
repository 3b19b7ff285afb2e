/*
 * Declares one callback that receives an InsurancePaymentResponse through onPaymentError.
 */
package com.zalmevex.apblib.payments.Callbacks;

import insurance.InsurancePaymentResponse;

public interface InsurancePaymentCallBack {

    void onPaymentError(InsurancePaymentResponse response);
}
