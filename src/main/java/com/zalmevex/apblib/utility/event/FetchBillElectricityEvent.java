package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.FetchBillResponse;

/**
 * Posted with the response to an electricity bill fetch.
 */
public class FetchBillElectricityEvent {

    private final FetchBillResponse response;

    public FetchBillElectricityEvent(FetchBillResponse response) {
        this.response = response;
    }

    public FetchBillResponse getResponse() {
        return response;
    }
}
