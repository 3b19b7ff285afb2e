package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The PMJJBY customer validation, parsed from the server's JSON; a failed request keeps its error.
 */
public class ValidateCustResponse extends MetaResponse {

    private ValidateCustResponseDto responseDTO;

    public ValidateCustResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), ValidateCustResponseDto.class);
        } catch (Exception ignored) {
        }
    }

    public ValidateCustResponse(Exception exception) {
        super(exception);
    }

    public ValidateCustResponseDto getResponseDTO() {
        return responseDTO;
    }
}
