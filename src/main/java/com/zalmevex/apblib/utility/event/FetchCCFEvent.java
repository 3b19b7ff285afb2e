package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.FetchCCFResponse;

/**
 * Posted with the response to the convenience fee of the bill summary.
 */
public class FetchCCFEvent {

    private final FetchCCFResponse response;

    public FetchCCFEvent(FetchCCFResponse response) {
        this.response = response;
    }

    public FetchCCFResponse getResponse() {
        return response;
    }
}
