package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Fetches the e-sign profile, with the OTP the retailer received and its verification token.
 */
public class EsignProfileRequestDTO extends GenericRequestDTO {
    @SerializedName("partnerId") private String partnerId;
    @SerializedName("otp") private String otp;
    @SerializedName("verificationToken") private String verificationToken;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }
}
