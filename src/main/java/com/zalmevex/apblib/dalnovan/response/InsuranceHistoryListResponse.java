package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The retailer's insurance transactions, parsed from the server's JSON; a failed request keeps its
 * error.
 */
public class InsuranceHistoryListResponse extends MetaResponse {

    private InsuranceHistoryListDto responseDTO;

    public InsuranceHistoryListResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), InsuranceHistoryListDto.class);
        } catch (Exception ignored) {
        }
    }

    public InsuranceHistoryListResponse(Exception exception) {
        super(exception);
    }

    public InsuranceHistoryListDto getResponseDTO() {
        return responseDTO;
    }
}
