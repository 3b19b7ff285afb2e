/*
 * Wraps a JSON reply in MetaResponse and has Gson parse its text as a plain Object, giving generic
 * maps and lists.
 */
package com.zalmevex.apblib.onboarding.response;


import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SmeTagResponse extends MetaResponse {
    public SmeTagResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        // Parse exceptions are caught and ignored here.
        try {
            Object responseDTO = gson.fromJson(response.toString(), Object.class);
        } catch (Exception e) {
        }
    }

    public SmeTagResponse(Exception error) {
        super(error);
    }
}
