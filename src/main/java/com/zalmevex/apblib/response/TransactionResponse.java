package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.TransactionResponseDTO;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Wrapper class for responding back the response from the server.
 */
public class TransactionResponse extends APBResponse {

    private TransactionResponseDTO responseDTO;

    public TransactionResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        parseJsonResponse(jsonResponse);
    }

    public TransactionResponse(Exception exception) {
        super(exception);
    }

    /**
     * A Gson failure forces mCode to -1, overriding even a success code read by the base
     * constructor.
     */
    private void parseJsonResponse(JSONObject jsonResponse) {
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), TransactionResponseDTO.class);
        } catch (Exception exc) {
            mCode = -1;
        }
    }

    public TransactionResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
