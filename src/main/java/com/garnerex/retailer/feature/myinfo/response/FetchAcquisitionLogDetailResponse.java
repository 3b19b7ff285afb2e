/*
 * Wraps an acquisition log detail reply, created from an error string, an exception or JSON. For
 * JSON, the base class handles it first, and then the full body is mapped with Gson into an
 * AcquisitionLogDetailDTO returned by getResponseDTO.
 */
package com.garnerex.retailer.feature.myinfo.response;

import app.dto.request.AcquisitionLogDetailDTO;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FetchAcquisitionLogDetailResponse extends APBResponse {
    private AcquisitionLogDetailDTO responseDTO;

    public FetchAcquisitionLogDetailResponse(String error) {
        super(error);
    }

    public FetchAcquisitionLogDetailResponse(Exception e) {
        super(e);
    }

    public FetchAcquisitionLogDetailResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            AcquisitionLogDetailDTO responseDTO = gson.fromJson(response.toString(), AcquisitionLogDetailDTO.class);
            this.responseDTO = responseDTO;
        } catch (Exception e) {
            // Mapping errors set the response code to -1 and leave responseDTO null.
            mCode = -1;
        }
    }

    /**
     * Null for error string and exception instances, and when mapping failed.
     */
    public AcquisitionLogDetailDTO getResponseDTO() {
        return responseDTO;
    }

}
