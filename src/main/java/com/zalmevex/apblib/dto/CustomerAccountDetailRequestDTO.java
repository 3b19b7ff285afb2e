package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a customer's account details, authenticated by the customer's fingerprint.
 */
public class CustomerAccountDetailRequestDTO extends BiometricRequestDTO {
    @SerializedName("custMsisdn") private String custMsisdn;

    public String getCustMsisdn() {
        return custMsisdn;
    }

    public void setCustMsisdn(String custMsisdn) {
        this.custMsisdn = custMsisdn;
    }
}
