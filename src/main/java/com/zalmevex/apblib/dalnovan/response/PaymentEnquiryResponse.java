package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dalnovan.dto.PaymentEnquiryResponseDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The state of an assisted payment, parsed from the server's JSON; a failed request keeps its error.
 */
public class PaymentEnquiryResponse extends MetaResponse {

    private PaymentEnquiryResponseDto responseDTO;

    public PaymentEnquiryResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), PaymentEnquiryResponseDto.class);
        } catch (Exception ignored) {
        }
    }

    public PaymentEnquiryResponse(Exception exception) {
        super(exception);
    }

    public PaymentEnquiryResponseDto getResponseDTO() {
        return responseDTO;
    }
}
