package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the customer OTP request: whom to send it to, the partner and use case (ucid), and the
 * transaction references the OTP message quotes.
 */
public class GenerateOTPRequestDTO extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("partnerId") private String partnerId;
    @SerializedName("ucid") private String ucid;
    @SerializedName("reference1") private String reference1;
    @SerializedName("reference2") private String reference2;
    @SerializedName("reference3") private String reference3;
    @SerializedName("amount") private String amount;

    public String getCustomerId() {
        return customerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getUcid() {
        return ucid;
    }

    public String getReference1() {
        return reference1;
    }

    public String getReference2() {
        return reference2;
    }

    public String getReference3() {
        return reference3;
    }

    public String getAmount() {
        return amount;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public void setReference1(String reference1) {
        this.reference1 = reference1;
    }

    public void setReference2(String reference2) {
        this.reference2 = reference2;
    }

    public void setReference3(String reference3) {
        this.reference3 = reference3;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
