package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.RetPayBillResponse;

/**
 * Posted with the response to an electricity bill payment.
 */
public class RetPayBillEEvent {

    private final RetPayBillResponse response;

    public RetPayBillEEvent(RetPayBillResponse response) {
        this.response = response;
    }

    public RetPayBillResponse getResponse() {
        return response;
    }
}
