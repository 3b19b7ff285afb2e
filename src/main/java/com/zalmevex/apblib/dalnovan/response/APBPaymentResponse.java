package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dalnovan.dto.VerifyOtpRequestDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The result of an assisted payment, parsed from the server's JSON; a failed request keeps its error.
 */
public class APBPaymentResponse extends MetaResponse {

    private VerifyOtpRequestDto.DalnoVanPaymentResponceDto responseDTO;

    public APBPaymentResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), VerifyOtpRequestDto.DalnoVanPaymentResponceDto.class);
        } catch (Exception ignored) {
        }
    }

    public APBPaymentResponse(Exception exception) {
        super(exception);
    }

    public VerifyOtpRequestDto.DalnoVanPaymentResponceDto dalnoVanPaymentResponceDto() {
        return responseDTO;
    }
}
