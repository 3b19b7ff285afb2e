package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The details of a completed cash deposit: transaction, amount, notes and the numbers of the retailer, depositor and beneficiary.
 */
public class CashDepositDetailsDTO {
    @SerializedName("transactionStatus") private String transactionStatus;
    @SerializedName("txnId") private String txnId;
    @SerializedName("txnType") private String txnType;
    @SerializedName("feSessionId") private String feSessionId;
    @SerializedName("amountDeposited") private int amountDeposited;
    @SerializedName("denominationData") private DenominationData denominationData;
    @SerializedName("retailerNumber") private String retailerNumber;
    @SerializedName("depositorNumber") private String depositorNumber;
    @SerializedName("beneficiaryNumber") private String beneficiaryNumber;
    @SerializedName("customField") private String customField;

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getFeSessionId() {
        return feSessionId;
    }

    public void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public int getAmountDeposited() {
        return amountDeposited;
    }

    public void setAmountDeposited(int amountDeposited) {
        this.amountDeposited = amountDeposited;
    }

    public DenominationData getDenominationData() {
        return denominationData;
    }

    public void setDenominationData(DenominationData denominationData) {
        this.denominationData = denominationData;
    }

    public String getRetailerNumber() {
        return retailerNumber;
    }

    public void setRetailerNumber(String retailerNumber) {
        this.retailerNumber = retailerNumber;
    }

    public String getDepositorNumber() {
        return depositorNumber;
    }

    public void setDepositorNumber(String depositorNumber) {
        this.depositorNumber = depositorNumber;
    }

    public String getBeneficiaryNumber() {
        return beneficiaryNumber;
    }

    public void setBeneficiaryNumber(String beneficiaryNumber) {
        this.beneficiaryNumber = beneficiaryNumber;
    }

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }
}
