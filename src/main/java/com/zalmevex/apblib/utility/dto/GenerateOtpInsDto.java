package com.zalmevex.apblib.utility.dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for an OTP to the customer of a cash-collection or insurance request (by SMS, or by SMS
 * and e-mail), with the partner, the request type, its references and the request's summary.
 */
public class GenerateOtpInsDto extends GenericRequestDTO {
    @SerializedName("languageId") private String languageId;
    @SerializedName("customerId") private String customerId;
    @SerializedName("emailId") private String emailId;
    @SerializedName("sendOnBoth") private String sendOnBoth;
    @SerializedName("partner") private String partner;
    @SerializedName("requestType") private String requestType;
    @SerializedName("reference1") private String reference1;
    @SerializedName("reference2") private String reference2;
    @SerializedName("reference3") private String reference3;
    @SerializedName("tempDataModel") private String tempDataModel;
    @SerializedName("consent") private String consent;
    @SerializedName("branchRepMobile") private String branchRepMobile;
    @SerializedName("cashDenialOption") private String cashDenialOption;
    @SerializedName("remarks") private String remarks;

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getSendOnBoth() {
        return sendOnBoth;
    }

    public void setSendOnBoth(String sendOnBoth) {
        this.sendOnBoth = sendOnBoth;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getReference1() {
        return reference1;
    }

    public void setReference1(String reference1) {
        this.reference1 = reference1;
    }

    public String getReference2() {
        return reference2;
    }

    public void setReference2(String reference2) {
        this.reference2 = reference2;
    }

    public String getReference3() {
        return reference3;
    }

    public void setReference3(String reference3) {
        this.reference3 = reference3;
    }

    public String getTempDataModel() {
        return tempDataModel;
    }

    public void setTempDataModel(String tempDataModel) {
        this.tempDataModel = tempDataModel;
    }

    public String getConsent() {
        return consent;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public String getBranchRepMobile() {
        return branchRepMobile;
    }

    public void setBranchRepMobile(String branchRepMobile) {
        this.branchRepMobile = branchRepMobile;
    }

    public String getCashDenialOption() {
        return cashDenialOption;
    }

    public void setCashDenialOption(String cashDenialOption) {
        this.cashDenialOption = cashDenialOption;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
