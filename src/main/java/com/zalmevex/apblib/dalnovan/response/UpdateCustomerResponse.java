package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The PMJJBY customer as the server holds it after an update, parsed from its JSON; a failed
 * request keeps its error.
 */
public class UpdateCustomerResponse extends MetaResponse {

    private ValidateCustResponseDto responseDTO;

    public UpdateCustomerResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), ValidateCustResponseDto.class);
        } catch (Exception ignored) {
        }
    }

    public UpdateCustomerResponse(Exception exception) {
        super(exception);
    }

    public ValidateCustResponseDto getResponseDTO() {
        return responseDTO;
    }
}
