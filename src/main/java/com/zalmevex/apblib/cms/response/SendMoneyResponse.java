package com.zalmevex.apblib.cms.response;

import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The answer to a CMS fund transfer: its "data" is the list of label and value rows the receipt
 * shows, read into the CmsSendMoneyResponseDto the result screens take. A failed request keeps its
 * error.
 */
public class SendMoneyResponse extends MetaResponse {

    private CmsSendMoneyResponseDto responseDTO;

    public SendMoneyResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), CmsSendMoneyResponseDto.class);
        } catch (Exception ignored) {
        }
    }

    public SendMoneyResponse(Exception exception) {
        super(exception);
    }

    public CmsSendMoneyResponseDto getResponseDTO() {
        return responseDTO;
    }
}
