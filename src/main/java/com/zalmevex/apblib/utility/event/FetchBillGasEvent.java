package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.FetchBillResponse;

/**
 * Posted with the response to a gas bill fetch.
 */
public class FetchBillGasEvent {

    private final FetchBillResponse response;

    public FetchBillGasEvent(FetchBillResponse response) {
        this.response = response;
    }

    public FetchBillResponse getResponse() {
        return response;
    }
}
