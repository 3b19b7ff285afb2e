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
    @SerializedName("txnId") private String txnId;
    @SerializedName("ivrEnabled") private Boolean ivrEnabled;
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

    public String getTxnId() {
        return txnId;
    }

    /** Null when the answer does not say whether the OTP can be resent by IVR call. */
    public Boolean isIvrEnabled() {
        return ivrEnabled;
    }

    public String getFeSessionId() {
        return feSessionId;
    }
}
