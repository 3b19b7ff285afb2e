package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.TokenResponseDTO;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Wrapper of the retailer token answer that the home list reads (key_data_response): the session
 * token, balance and flags in its DTO.
 */
public class TokenResponse extends APBResponse {

    private TokenResponseDTO responseDTO;

    public TokenResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), TokenResponseDTO.class);
        } catch (Exception exc) {
            mCode = -1;
        }
    }

    public TokenResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
