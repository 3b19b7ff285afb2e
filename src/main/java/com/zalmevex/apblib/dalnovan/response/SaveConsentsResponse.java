package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.response.meta.MetaResponse;

import org.json.JSONObject;

/**
 * The answer to saving the consents of a PMJJBY renewal; a failed request keeps its error.
 */
public class SaveConsentsResponse extends MetaResponse {

    public SaveConsentsResponse(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public SaveConsentsResponse(Exception exception) {
        super(exception);
    }
}
