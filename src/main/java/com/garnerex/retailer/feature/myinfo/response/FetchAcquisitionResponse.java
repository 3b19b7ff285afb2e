/*
 * Wraps an acquisition reply, created from an error string, an exception or JSON. On the JSON path
 * the base class reads it first, and then Gson turns the full body into an AcquisitionDTO kept for
 * getResponseDTO.
 */
package com.garnerex.retailer.feature.myinfo.response;

import app.dto.request.AcquisitionDTO;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FetchAcquisitionResponse extends APBResponse {
    private AcquisitionDTO responseDTO;

    public FetchAcquisitionResponse(String error) {
        super(error);
    }

    public FetchAcquisitionResponse(Exception e) {
        super(e);
    }

    public FetchAcquisitionResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            AcquisitionDTO responseDTO = gson.fromJson(response.toString(), AcquisitionDTO.class);
            this.responseDTO = responseDTO;
        } catch (Exception e) {
            // A mapping failure sets the code to -1 and keeps the DTO null.
            mCode = -1;
        }
    }

    /**
     * Null unless built from JSON that mapped without error.
     */
    public AcquisitionDTO getResponseDTO() {
        return responseDTO;
    }


}
