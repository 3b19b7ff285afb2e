package com.zalmevex.apblib.onboarding.response;

import com.zalmevex.apblib.response.meta.MetaResponse;

public class GetEsignDocsResponse extends MetaResponse {

    /**
     * The cast picks the MetaResponse constructor that takes a String.
     */
    protected GetEsignDocsResponse() {
        super((String) null);
    }
}
