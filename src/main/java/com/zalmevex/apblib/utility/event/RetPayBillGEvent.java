package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.RetPayBillResponse;

/**
 * Posted with the response to a gas bill payment.
 */
public class RetPayBillGEvent {

    private final RetPayBillResponse response;

    public RetPayBillGEvent(RetPayBillResponse response) {
        this.response = response;
    }

    public RetPayBillResponse getResponse() {
        return response;
    }
}
