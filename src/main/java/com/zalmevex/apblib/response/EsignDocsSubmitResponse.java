package com.zalmevex.apblib.response;

import org.json.JSONObject;

/** The answer to the e-signed documents' submission; the screen reads only its outcome and message. */
public class EsignDocsSubmitResponse extends APBResponse {

    public EsignDocsSubmitResponse(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public EsignDocsSubmitResponse(Exception exception) {
        super(exception);
    }
}
