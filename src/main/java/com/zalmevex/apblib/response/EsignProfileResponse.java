package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.EsignProfileResponseDTO;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Wrapper class for responding back the response from the server.
 */
public class EsignProfileResponse extends APBResponse {

    private EsignProfileResponseDTO responseDTO;

    public EsignProfileResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        parseJsonResponse(jsonResponse);
    }

    public EsignProfileResponse(Exception exception) {
        super(exception);
    }

    /**
     * A Gson failure forces mCode to -1, overriding even a success code read by the base
     * constructor.
     */
    private void parseJsonResponse(JSONObject jsonResponse) {
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), EsignProfileResponseDTO.class);
        } catch (Exception exc) {
            mCode = -1;
        }
    }

    public EsignProfileResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
