/*
 * Holds one mutable PaymentHubResponse in an object with no other members.
 */
package com.zalmevex.apblib.apy.event

import com.zalmevex.apblib.apy.response.PaymentHubResponse

class InitiatePaymentEvent(var paymentHubResponse: PaymentHubResponse) {}
