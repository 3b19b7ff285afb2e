/*
 * Builds a MetaResponse from a JSON reply, then has Gson parse the reply's text into a ServerUrls
 * instance inside a try block whose catch ignores any exception.
 */
package com.zalmevex.apblib.onboarding.response;

import app.auth.session.ServerUrls;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ValidateMpinResponse extends MetaResponse {
    public ValidateMpinResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        try {
            ServerUrls responseDTO = gson.fromJson(response.toString(), ServerUrls.class);
        } catch (Exception e) {
        }
    }

    /**
     * Error path: the exception goes straight to MetaResponse with no parsing.
     */
    public ValidateMpinResponse(Exception exception) {
        super(exception);
    }
}
