/*
 * Wraps a recharge amount reply as a MetaResponse, built from an exception or from JSON. In the
 * JSON constructor, any Gson mapping error is caught, so that mapping never makes construction
 * throw.
 */
package com.garnerex.retailer.feature.login.response;

import app.request.RetchargeAmountDTO;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetRetchargeAmountResultResponse extends MetaResponse {
    public GetRetchargeAmountResultResponse(Exception e) {
        super(e);
    }

    public GetRetchargeAmountResultResponse(JSONObject json) {
        super(json);
        Gson gson = new Gson();
        try {
            RetchargeAmountDTO responseDTO = gson.fromJson(json.toString(), RetchargeAmountDTO.class);
        } catch (Exception e) {
        }
    }
}
