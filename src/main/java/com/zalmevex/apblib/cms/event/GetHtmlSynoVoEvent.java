/*
 * Wraps a GetHtmlResponse as an event object and judges whether the call behind it succeeded.
 */
package com.zalmevex.apblib.cms.event;

import com.zalmevex.apblib.synovo.response.GetHtmlResponse;

public class GetHtmlSynoVoEvent {

    private GetHtmlResponse response;

    public GetHtmlSynoVoEvent(GetHtmlResponse response){
        this.response = response;
    }

    public GetHtmlResponse getResponse() {
        return response;
    }
    /**
     * True only when the error code differs from the fixed failure code and htmlDto is present.
     */
    public boolean isSuccess() {
        return !getResponse().getErrorCode().equals("4444") && getResponse().htmlDto != null;
    }
    public void setResponse(GetHtmlResponse response) {
        this.response = response;
    }

}
