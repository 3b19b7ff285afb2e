package com.zalmevex.apblib.utility.response;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.utility.dto.FetchCCFResponseDto;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Parses the convenience fee from the whole response body.
 */
public class FetchCCFResponse extends APBResponse {

    private FetchCCFResponseDto responseDTO;

    public FetchCCFResponse(Exception e) {
        super(e);
    }

    public FetchCCFResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            responseDTO = gson.fromJson(response.toString(), FetchCCFResponseDto.class);
        } catch (Exception e) {
            // A parse failure sets the code to -1 and leaves responseDTO null.
            mCode = -1;
        }
    }

    /**
     * Null for the exception constructor, or after a failed parse.
     */
    public FetchCCFResponseDto getResponseDTO() {
        return responseDTO;
    }
}
