package com.zalmevex.apblib.response;

import org.json.JSONObject;

/**
 * The answer to generating a customer's MPIN (co-sba/api/v1/secured/mpin/generate). The
 * fingerprint screen reads its code, error code and message; the body is its response DTO.
 */
public class CustomerMPINResetResponse extends APBResponse {

    public CustomerMPINResetResponse(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public CustomerMPINResetResponse(Exception exception) {
        super(exception);
    }

    public JSONObject getResponseDTO() {
        return mResponse;
    }
}
