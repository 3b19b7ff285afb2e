package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a retailer transaction: its charges and the customer's Aadhaar id.
 */
public class RetTransactionResponseDTO {
    @SerializedName("charges") private String charges;
    @SerializedName("aadharId") private String aadharId;

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getAadharId() {
        return aadharId;
    }

    public void setAadharId(String aadharId) {
        this.aadharId = aadharId;
    }
}
