package com.pridelor.promoter.response;

import com.google.gson.Gson;
import com.pridelor.promoter.dto.MerchantViewProfileResponseDTO;

import org.json.JSONObject;

/**
 * The merchant profile sent back once the OTP is verified (a flat .action body, code 0 is
 * success).
 */
public class MerchantViewProfileResponse {
    private int code = 1;
    private String messageText = "";
    private MerchantViewProfileResponseDTO responseDTO;

    public MerchantViewProfileResponse(JSONObject json) {
        code = json.optInt("code", 1);
        messageText = json.optString("messageText");
        try {
            responseDTO = new Gson().fromJson(json.toString(), MerchantViewProfileResponseDTO.class);
        } catch (Exception e) {
            code = -1;
        }
    }

    public boolean isSuccessful() {
        return code == 0 && responseDTO != null;
    }

    public MerchantViewProfileResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public String getMessageText() {
        return messageText;
    }
}
