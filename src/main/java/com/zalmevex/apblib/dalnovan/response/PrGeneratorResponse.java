package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The payment request id (PR id) the server generated, parsed from its JSON; a failed request keeps
 * its error.
 */
public class PrGeneratorResponse extends MetaResponse {

    private PrIdGeneratorResponceDto responseDTO;

    public PrGeneratorResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), PrIdGeneratorResponceDto.class);
        } catch (Exception ignored) {
        }
    }

    public PrGeneratorResponse(Exception exception) {
        super(exception);
    }

    public PrIdGeneratorResponceDto prIdGeneratorResponceDto() {
        return responseDTO;
    }

    public static class PrIdGeneratorResponceDto extends CommonResponseDTO<PrIdGeneratorResponceDto.Data> {
        public static class Data {
            public String prId;
        }
    }
}
