package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.FetchCCFResponse;

/**
 * Posted with the response to the convenience fee of the gas tab.
 */
public class FetchCCFTab2Event {

    private final FetchCCFResponse response;

    public FetchCCFTab2Event(FetchCCFResponse response) {
        this.response = response;
    }

    public FetchCCFResponse getResponse() {
        return response;
    }
}
