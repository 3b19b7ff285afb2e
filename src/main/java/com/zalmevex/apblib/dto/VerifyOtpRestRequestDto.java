package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Checks the OTP the customer entered, with the verification token of the OTP sent and the DBT consent.
 */
public class VerifyOtpRestRequestDto extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("languageId") private String languageId;
    @SerializedName("otpCode") private String otpCode;
    @SerializedName("verificationToken") private String verificationToken;
    @SerializedName("dbtConsent") private boolean dbtConsent;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public boolean getDbtConsent() {
        return dbtConsent;
    }

    public void setDbtConsent(boolean dbtConsent) {
        this.dbtConsent = dbtConsent;
    }
}
