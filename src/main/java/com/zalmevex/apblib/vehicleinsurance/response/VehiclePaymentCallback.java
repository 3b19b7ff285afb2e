/*
 * Receives success and failure for the payment as a PaymentResponse, and for the PrId step as a
 * PaymentEvent.
 */
package com.zalmevex.apblib.vehicleinsurance.response;

import payment.PaymentEvent;
import payment.PaymentResponse;

public interface VehiclePaymentCallback {
    void onPaymentSuccess(PaymentResponse paymentResponse);
    void onPaymentError(PaymentResponse paymentResponse);
    void onPrIdSuccess(PaymentEvent paymentEvent);
    void onPrIdFailure(PaymentEvent paymentEvent);
}
