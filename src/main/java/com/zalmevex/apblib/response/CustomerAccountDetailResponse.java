package com.zalmevex.apblib.response;

import org.json.JSONObject;

/** The answer to the customer account details request (CustAccDetailsTask). */
public class CustomerAccountDetailResponse extends APBResponse {

    public CustomerAccountDetailResponse(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public CustomerAccountDetailResponse(Exception exception) {
        super(exception);
    }
}
