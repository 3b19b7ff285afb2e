package com.zalmevex.apblib.utility.response;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.utility.dto.FetchBillResponseDto;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Parses the fetched bill (amount, dates, customer) from the whole response body.
 */
public class FetchBillResponse extends APBResponse {

    private FetchBillResponseDto responseDTO;

    public FetchBillResponse(Exception e) {
        super(e);
    }

    public FetchBillResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            responseDTO = gson.fromJson(response.toString(), FetchBillResponseDto.class);
        } catch (Exception e) {
            // A parse failure sets the code to -1 and leaves responseDTO null.
            mCode = -1;
        }
    }

    /**
     * Null for the exception constructor, or after a failed parse.
     */
    public FetchBillResponseDto getResponseDTO() {
        return responseDTO;
    }
}
