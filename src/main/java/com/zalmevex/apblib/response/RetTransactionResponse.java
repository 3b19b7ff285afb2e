package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.RetTransactionResponseDTO;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Wrapper class for responding back the response from the server.
 */
public class RetTransactionResponse extends APBResponse {

    private RetTransactionResponseDTO responseDTO;

    public RetTransactionResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        parseJsonResponse(jsonResponse);
    }

    public RetTransactionResponse(Exception exception) {
        super(exception);
    }

    /**
     * A Gson failure forces mCode to -1, overriding even a success code read by the base
     * constructor.
     */
    private void parseJsonResponse(JSONObject jsonResponse) {
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), RetTransactionResponseDTO.class);
        } catch (Exception exc) {
            mCode = -1;
        }
    }

    public RetTransactionResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
