/*
 * Wraps a JSON reply in MetaResponse and has Gson parse its text as a plain Object, so the result
 * is generic maps and lists.
 */
package com.zalmevex.apblib.onboarding.response;


import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerCersaiResponse extends MetaResponse {
    public CustomerCersaiResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        // Any parse exception is caught and ignored, so construction still completes.
        try {
            Object responseDTO = gson.fromJson(response.toString(), Object.class);
        } catch (Exception e) {
        }
    }

    public CustomerCersaiResponse(Exception error) {
        super(error);
    }
}
