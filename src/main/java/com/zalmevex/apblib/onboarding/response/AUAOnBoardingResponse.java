/*
 * Builds a MetaResponse from a JSON reply, then has Gson parse the reply's text into a
 * ChunkedStreamCodec inside a try block whose catch ignores any exception.
 */
package com.zalmevex.apblib.onboarding.response;

import app.auth.session.ChunkedStreamCodec;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AUAOnBoardingResponse extends MetaResponse {
    public AUAOnBoardingResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        try {
            ChunkedStreamCodec responseDTO = gson.fromJson(response.toString(), ChunkedStreamCodec.class);
        } catch (Exception e) {
        }
    }

    /**
     * Error path: the exception goes straight to MetaResponse with no parsing.
     */
    public AUAOnBoardingResponse(Exception error) {
        super(error);
    }
}
