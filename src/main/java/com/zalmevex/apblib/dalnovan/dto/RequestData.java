package com.zalmevex.apblib.dalnovan.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a payment screen (APY, PMJJBY, insurance) hands to the finger-verification or MPIN step:
 * the customer, the amount, the retailer and the ids of the purpose being paid for.
 */
public class RequestData implements Parcelable {
    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel in) {
            return new RequestData(in);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };

    private Boolean usePHFlow;
    private String custMsisdn;
    private String amount;
    private String retailer;
    private String prId;
    private String purposeRefNumber;
    private int pidType;
    private String purposeCode;
    private String paymentMode;
    private String paymentType;
    private String insuranceProductId;

    public RequestData() {
    }

    public RequestData(Parcel in) {
        byte phFlow = in.readByte();
        usePHFlow = phFlow == 2 ? null : phFlow == 1;
        custMsisdn = in.readString();
        amount = in.readString();
        retailer = in.readString();
        prId = in.readString();
        purposeRefNumber = in.readString();
        pidType = in.readInt();
        purposeCode = in.readString();
        paymentMode = in.readString();
        paymentType = in.readString();
        insuranceProductId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (usePHFlow == null ? 2 : usePHFlow ? 1 : 0));
        dest.writeString(custMsisdn);
        dest.writeString(amount);
        dest.writeString(retailer);
        dest.writeString(prId);
        dest.writeString(purposeRefNumber);
        dest.writeInt(pidType);
        dest.writeString(purposeCode);
        dest.writeString(paymentMode);
        dest.writeString(paymentType);
        dest.writeString(insuranceProductId);
    }

    public Boolean getUsePHFlow() {
        return usePHFlow;
    }

    public void setUsePHFlow(Boolean usePHFlow) {
        this.usePHFlow = usePHFlow;
    }

    public String getCustMsisdn() {
        return custMsisdn;
    }

    public void setCustMsisdn(String custMsisdn) {
        this.custMsisdn = custMsisdn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRetailer() {
        return retailer;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public String getPrId() {
        return prId;
    }

    public void setPrId(String prId) {
        this.prId = prId;
    }

    public String getPurposeRefNumber() {
        return purposeRefNumber;
    }

    public void setPurposeRefNumber(String purposeRefNumber) {
        this.purposeRefNumber = purposeRefNumber;
    }

    public int getPidType() {
        return pidType;
    }

    public void setPidType(int pidType) {
        this.pidType = pidType;
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getInsuranceProductId() {
        return insuranceProductId;
    }

    public void setInsuranceProductId(String insuranceProductId) {
        this.insuranceProductId = insuranceProductId;
    }
}
