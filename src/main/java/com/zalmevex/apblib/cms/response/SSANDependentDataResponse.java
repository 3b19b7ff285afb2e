package com.zalmevex.apblib.cms.response;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The data a form field depends on, fetched for the field's value; a failed request keeps its
 * error.
 */
public class SSANDependentDataResponse extends MetaResponse {

    private CommonResponseDTO responseDTO;

    public SSANDependentDataResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), CommonResponseDTO.class);
        } catch (Exception ignored) {
        }
    }

    public SSANDependentDataResponse(Exception exception) {
        super(exception);
    }

    public CommonResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
