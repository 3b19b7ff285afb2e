package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A cash-in transaction: amount, the customer's OTP with its verification token, and the retailer's MPIN.
 */
public class TransactionDTO extends GenericRequestDTO {
    @SerializedName("otp") private String otp;
    @SerializedName("mPIN") private String mPIN;
    @SerializedName("verificationToken") private String verificationToken;
    @SerializedName("amount") private String amount;
    @SerializedName("tranType") private String tranType;
    @SerializedName("partnerId") private String partnerId;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getmPIN() {
        return mPIN;
    }

    public void setmPIN(String mPIN) {
        this.mPIN = mPIN;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
