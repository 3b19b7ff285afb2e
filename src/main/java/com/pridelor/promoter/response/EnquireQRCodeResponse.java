package com.pridelor.promoter.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pridelor.promoter.dto.MerchantEnquiryResponseDto;

import org.json.JSONObject;

/**
 * The VPA / QR link status ({meta, data: {authToken, steps}}). The screens pass it on as Gson
 * text, so it holds plain fields only. On a failed status errorCode carries the data part as JSON
 * (the status screen reads its steps from it), otherwise "0".
 */
public class EnquireQRCodeResponse {
    private boolean successful;
    private String messageText = "";
    private String errorCode = "0";
    private ResponseDTO responseDTO;

    public EnquireQRCodeResponse(Exception e) {
        messageText = e == null ? "" : e.getMessage();
    }

    public EnquireQRCodeResponse(JSONObject json) {
        JSONObject meta = json.optJSONObject("meta");
        successful = meta != null && meta.optInt("status", -1) == 0;
        messageText = meta == null ? "" : meta.optString("description");
        JSONObject data = json.optJSONObject("data");
        if (!successful && data != null) {
            errorCode = data.toString();
        }
        try {
            responseDTO = new Gson().fromJson(json.toString(), ResponseDTO.class);
        } catch (Exception e) {
            successful = false;
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public static class ResponseDTO {
        @SerializedName("meta")
        private Meta meta;
        @SerializedName("data")
        private MerchantEnquiryResponseDto data;

        public Meta getMeta() {
            return meta;
        }

        public MerchantEnquiryResponseDto getData() {
            return data;
        }
    }
}
