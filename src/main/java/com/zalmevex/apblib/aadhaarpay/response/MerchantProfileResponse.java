package com.zalmevex.apblib.aadhaarpay.response;

import com.google.gson.Gson;
import com.zalmevex.apblib.response.APBResponse;

import org.json.JSONObject;

/**
 * The answer of the Aadhaar Pay merchant check: on success the merchant's current balance. A
 * failure that the server answered means the retailer is not an Aadhaar Pay merchant yet; a
 * failure without an answer (network, timeout) is an error.
 */
public class MerchantProfileResponse extends APBResponse {

    private ResponseDTO responseDTO;

    public MerchantProfileResponse(Exception e) {
        super(e);
    }

    public MerchantProfileResponse(JSONObject responseJSON) {
        super(responseJSON);
        try {
            responseDTO = new Gson().fromJson(responseJSON.toString(), ResponseDTO.class);
        } catch (Exception e) {
            this.mCode = -1;
        }
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    /** True when the server answered that this retailer is not an Aadhaar Pay merchant. */
    public boolean checkRetailerMerchant() {
        return !isSuccessful() && mSysErr == null;
    }

    public static class ResponseDTO {
        private String currBal;

        public String getCurrBal() {
            return currBal;
        }
    }
}
