package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped body of an OTP generation answer: code "0" means the OTP was sent, and the
 * verification token identifies it when the OTP is checked.
 */
public class GenerateOTPResponseDTO {

    @SerializedName("code") private String code;
    @SerializedName("messageText") private String messageText;
    @SerializedName("verificationToken") private String verificationToken;
    @SerializedName("feSessionId") private String feSessionId;

    public String getCode() {
        return code;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public String getFeSessionId() {
        return feSessionId;
    }
}
