package com.zalmevex.apblib.utility.event;

import com.zalmevex.apblib.utility.response.FetchCCFResponse;

/**
 * Posted with the response to the convenience fee of the first tab.
 */
public class FetchCCFTab1Event {

    private final FetchCCFResponse response;

    public FetchCCFTab1Event(FetchCCFResponse response) {
        this.response = response;
    }

    public FetchCCFResponse getResponse() {
        return response;
    }
}
