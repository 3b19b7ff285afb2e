package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a retailer transaction: its charges, the customer's Aadhaar id and
 * the amount to sweep in when the balance falls short.
 */
public class RetTransactionResponseDTO {
    @SerializedName("charges") private String charges;
    @SerializedName("aadharId") private String aadharId;
    @SerializedName("sweepInAmount") private String sweepInAmount;
    @SerializedName("txnId") private String txnId;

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

    public String getSweepInAmount() {
        return sweepInAmount;
    }

    public void setSweepInAmount(String sweepInAmount) {
        this.sweepInAmount = sweepInAmount;
    }

    public String getTxnId() {
        return txnId;
    }
}
