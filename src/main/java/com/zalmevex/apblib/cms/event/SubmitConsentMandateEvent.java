package com.zalmevex.apblib.cms.event;

import com.zalmevex.apblib.synovo.response.SubmitConsentMandateResponse;

public class SubmitConsentMandateEvent {

    private SubmitConsentMandateResponse response;

    public SubmitConsentMandateEvent(SubmitConsentMandateResponse response){
        this.response = response;
    }

    public SubmitConsentMandateResponse getResponse() {
        return response;
    }
}
