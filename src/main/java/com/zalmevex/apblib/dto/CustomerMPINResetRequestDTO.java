package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Resets a customer's MPIN, authenticated by the customer's fingerprint.
 */
public class CustomerMPINResetRequestDTO extends BiometricRequestDTO {
    @SerializedName("custMsisdn") private String custMsisdn;
    @SerializedName("txnType") private String txnType;
    @SerializedName("biometricType") private String biometricType;

    public String getCustMsisdn() {
        return custMsisdn;
    }

    public void setCustMsisdn(String custMsisdn) {
        this.custMsisdn = custMsisdn;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getBiometricType() {
        return biometricType;
    }

    public void setBiometricType(String biometricType) {
        this.biometricType = biometricType;
    }
}
