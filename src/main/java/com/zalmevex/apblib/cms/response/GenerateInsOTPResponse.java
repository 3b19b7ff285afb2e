package com.zalmevex.apblib.cms.response;

import com.zalmevex.apblib.dto.GenerateOTPResponseDTO;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The answer to a CMS OTP request; its "data" object carries the verification token. A failed
 * request keeps its error.
 */
public class GenerateInsOTPResponse extends MetaResponse {

    private GenerateOTPResponseDTO responseDTO;

    public GenerateInsOTPResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        JSONObject data = jsonResponse.optJSONObject("data");
        if (data != null) {
            responseDTO = new Gson().fromJson(data.toString(), GenerateOTPResponseDTO.class);
        }
    }

    public GenerateInsOTPResponse(Exception exception) {
        super(exception);
    }

    public GenerateOTPResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
