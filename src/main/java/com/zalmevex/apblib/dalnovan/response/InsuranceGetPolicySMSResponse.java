package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.response.meta.MetaResponse;

import org.json.JSONObject;

/**
 * The answer to a request to send a policy by SMS; a failed request keeps its error.
 */
public class InsuranceGetPolicySMSResponse extends MetaResponse {

    public InsuranceGetPolicySMSResponse(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public InsuranceGetPolicySMSResponse(Exception exception) {
        super(exception);
    }
}
