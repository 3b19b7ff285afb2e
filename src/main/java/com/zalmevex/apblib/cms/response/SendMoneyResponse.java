package com.zalmevex.apblib.cms.response;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The answer to a CMS fund transfer: its "data" is the list of label and value rows the receipt
 * shows. A failed request keeps its error.
 */
public class SendMoneyResponse extends MetaResponse {

    private SendMoneyResponseDto responseDTO;

    public SendMoneyResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), SendMoneyResponseDto.class);
        } catch (Exception ignored) {
        }
    }

    public SendMoneyResponse(Exception exception) {
        super(exception);
    }

    public SendMoneyResponseDto getResponseDTO() {
        return responseDTO;
    }

    public static class SendMoneyResponseDto extends CommonResponseDTO<ArrayList<Row>> {
    }

    public static class Row {
        public String label;
        public String value;
    }
}
