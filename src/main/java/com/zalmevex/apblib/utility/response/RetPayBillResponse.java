package com.zalmevex.apblib.utility.response;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.utility.dto.RetPayBillResponseDto;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Parses the bill payment result from the whole response body.
 */
public class RetPayBillResponse extends APBResponse {

    private RetPayBillResponseDto responseDTO;

    public RetPayBillResponse(Exception e) {
        super(e);
    }

    public RetPayBillResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            responseDTO = gson.fromJson(response.toString(), RetPayBillResponseDto.class);
        } catch (Exception e) {
            // A parse failure sets the code to -1 and leaves responseDTO null.
            mCode = -1;
        }
    }

    /**
     * Null for the exception constructor, or after a failed parse.
     */
    public RetPayBillResponseDto getResponseDTO() {
        return responseDTO;
    }
}
