package com.zalmevex.apblib.response;

import org.json.JSONObject;

/**
 *
 * Wrapper class for responding back the answer to an OTP verification from the server.
 *
 **/
public class VerifyOtpRestResponse extends com.zalmevex.apblib.response.meta.MetaResponse {

    public VerifyOtpRestResponse(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public VerifyOtpRestResponse(Exception exception) {
        super(exception);
    }
}
