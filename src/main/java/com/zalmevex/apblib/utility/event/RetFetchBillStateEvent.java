package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.RetFetchBillStateResponse;

/**
 * Posted with the response to the state biller list.
 */
public class RetFetchBillStateEvent {

    private final RetFetchBillStateResponse response;

    public RetFetchBillStateEvent(RetFetchBillStateResponse response) {
        this.response = response;
    }

    public RetFetchBillStateResponse getResponse() {
        return response;
    }
}
