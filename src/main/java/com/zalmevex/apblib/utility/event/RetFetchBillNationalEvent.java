package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.RetFetchBillNationalResponse;

/**
 * Posted with the national biller list, fetched (event 1005) or replayed from the day's cache.
 */
public class RetFetchBillNationalEvent {

    private final RetFetchBillNationalResponse response;

    public RetFetchBillNationalEvent(RetFetchBillNationalResponse response) {
        this.response = response;
    }

    public RetFetchBillNationalResponse getResponse() {
        return response;
    }
}
