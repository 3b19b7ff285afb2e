package com.zalmevex.apblib.onboarding.response;

import app.auth.session.CoroutineHelper;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CustomerCersaiResponse extends MetaResponse {
    public CustomerCersaiResponse(JSONObject response) {
        // MetaResponse reads the shared fields first, so they are set whatever the Gson pass below
        // does.
        super(response);
        Gson gson = new Gson();
        try {
            CoroutineHelper responseDTO = gson.fromJson(response.toString(), CoroutineHelper.class);
        } catch (Exception e) {
        }
    }

    public CustomerCersaiResponse(Exception error) {
        super(error);
    }
}
