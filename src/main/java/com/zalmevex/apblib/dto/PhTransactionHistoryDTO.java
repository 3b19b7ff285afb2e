package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One transaction of a partner's cash-collection history: id, biller, amount, time, status and
 * reference.
 */
public class PhTransactionHistoryDTO {
    @SerializedName("transactionID") private String transactionID;
    @SerializedName("billerName") private String billerName;
    @SerializedName("amount") private String amount;
    @SerializedName("dateTime") private String dateTime;
    @SerializedName("transactionStatus") private String transactionStatus;
    @SerializedName("referenceID") private String referenceID;

    public String getTransactionID() {
        return transactionID;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getReferenceID() {
        return referenceID;
    }
}
