package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.ForgetmPinResponseDTO;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Wrapper class for responding back the response from the server.
 */
public class ForgetmPinResponse extends APBResponse {

    private ForgetmPinResponseDTO responseDTO;

    public ForgetmPinResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        parseJsonResponse(jsonResponse);
    }

    public ForgetmPinResponse(Exception exception) {
        super(exception);
    }

    /**
     * A Gson failure forces mCode to -1, overriding even a success code read by the base
     * constructor.
     */
    private void parseJsonResponse(JSONObject jsonResponse) {
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), ForgetmPinResponseDTO.class);
        } catch (Exception exc) {
            mCode = -1;
        }
    }

    public ForgetmPinResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
