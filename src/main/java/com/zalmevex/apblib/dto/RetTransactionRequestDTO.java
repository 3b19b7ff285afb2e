package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A retailer transaction (cash withdrawal) of an amount for a customer.
 */
public class RetTransactionRequestDTO extends GenericRequestDTO {
    @SerializedName("amount") private String amount;
    @SerializedName("custMsisdn") private String custMsisdn;
    @SerializedName("txnType") private String txnType;
    @SerializedName("ts") private String ts;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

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

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
