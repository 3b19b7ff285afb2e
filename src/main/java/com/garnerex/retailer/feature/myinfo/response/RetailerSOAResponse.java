/*
 * Wraps the SOA reply, built from an exception, an error string or JSON. For JSON, the base class
 * handles it first, and then Gson maps the full body into a plain BaseModel held for
 * getResponseDTO.
 */
package com.garnerex.retailer.feature.myinfo.response;

import app.dto.request.BaseModel;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RetailerSOAResponse extends APBResponse {
    private BaseModel responseDTO;

    public RetailerSOAResponse(Exception e) {
        super(e);
    }

    public RetailerSOAResponse(String error) {
        super(error);
    }

    public RetailerSOAResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            BaseModel responseDTO = gson.fromJson(response.toString(), BaseModel.class);
            this.responseDTO = responseDTO;
        } catch (Exception e) {
            // A failed mapping marks the response with code -1 and leaves the model null.
            mCode = -1;
        }
    }

    /**
     * Null unless the JSON constructor mapped the body successfully.
     */
    public BaseModel getResponseDTO() {
        return responseDTO;
    }

}
