/*
 * Builds a MetaResponse from a JSON reply, then has Gson parse the reply's text into a StringUtils
 * instance inside a try block whose catch ignores any exception.
 */
package com.zalmevex.apblib.onboarding.response;

import app.auth.session.StringUtils;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerDetailResponse extends MetaResponse {
    public CustomerDetailResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        try {
            StringUtils responseDTO = gson.fromJson(response.toString(), StringUtils.class);
        } catch (Exception e) {
        }
    }

    /**
     * Error path: the exception goes straight to MetaResponse with no parsing.
     */
    public CustomerDetailResponse(Exception error) {
        super(error);
    }
}
