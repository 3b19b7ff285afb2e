package com.zalmevex.apblib.utility.dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * A retailer's bill request: the biller list of a category, or the payment of a fetched bill (with the customer's MPIN).
 */
public class RetBillRequestDto extends GenericRequestDTO {
    @SerializedName("retailerId") private String retailerId;
    @SerializedName("customerAuthType") private String customerAuthType;
    @SerializedName("customerAuthValue") private String customerAuthValue;
    @SerializedName("paymentAmt") private String paymentAmt;
    @SerializedName("languageId") private String languageId;
    @SerializedName("customerId") private String customerId;
    @SerializedName("category") private String category;
    @SerializedName("subCategory") private String subCategory;
    @SerializedName("biller") private String biller;
    @SerializedName("reference1") private String reference1;
    @SerializedName("reference2") private String reference2;
    @SerializedName("reference3") private String reference3;
    @SerializedName("reference4") private String reference4;
    @SerializedName("reference5") private String reference5;
    @SerializedName("bbps") private boolean bbps;
    @SerializedName("bbpsStatus") private String bbpsStatus;
    @SerializedName("terminalId") private String terminalId;
    @SerializedName("geoCode") private String geoCode;
    @SerializedName("postalCode") private String postalCode;
    @SerializedName("customerName") private String customerName;

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getCustomerAuthType() {
        return customerAuthType;
    }

    public void setCustomerAuthType(String customerAuthType) {
        this.customerAuthType = customerAuthType;
    }

    public String getCustomerAuthValue() {
        return customerAuthValue;
    }

    public void setCustomerAuthValue(String customerAuthValue) {
        this.customerAuthValue = customerAuthValue;
    }

    public String getPaymentAmt() {
        return paymentAmt;
    }

    public void setPaymentAmt(String paymentAmt) {
        this.paymentAmt = paymentAmt;
    }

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getBiller() {
        return biller;
    }

    public void setBiller(String biller) {
        this.biller = biller;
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

    public String getReference4() {
        return reference4;
    }

    public void setReference4(String reference4) {
        this.reference4 = reference4;
    }

    public String getReference5() {
        return reference5;
    }

    public void setReference5(String reference5) {
        this.reference5 = reference5;
    }

    public boolean isBbps() {
        return bbps;
    }

    public void setBbps(boolean bbps) {
        this.bbps = bbps;
    }

    public String getBbpsStatus() {
        return bbpsStatus;
    }

    public void setBbpsStatus(String bbpsStatus) {
        this.bbpsStatus = bbpsStatus;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
