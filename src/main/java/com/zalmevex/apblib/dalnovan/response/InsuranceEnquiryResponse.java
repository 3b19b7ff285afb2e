package com.zalmevex.apblib.dalnovan.response;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The state of a PMJJBY policy, parsed from the server's JSON; a failed request keeps its error.
 */
public class InsuranceEnquiryResponse extends MetaResponse {

    private PolicyEnquiryDto responseDTO;

    public InsuranceEnquiryResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        try {
            responseDTO = new Gson().fromJson(jsonResponse.toString(), PolicyEnquiryDto.class);
        } catch (Exception ignored) {
        }
    }

    public InsuranceEnquiryResponse(Exception exception) {
        super(exception);
    }

    public PolicyEnquiryDto getResponseDTO() {
        return responseDTO;
    }

    public static class PolicyEnquiryDto extends CommonResponseDTO<PolicyEnquiryDto.Data> {
        public static class Data {
            public String policyStartDate;
            public String policyEndDate;
        }
    }
}
