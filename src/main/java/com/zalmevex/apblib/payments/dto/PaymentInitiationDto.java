package com.zalmevex.apblib.payments.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment the insurance web pages ask the app to make (read from their JSON), handed to the
 * payment screens as a Parcelable.
 */
public class PaymentInitiationDto implements Parcelable {
    private String paymentBy;
    private String paymentMode;
    private String paymentType;
    private String paymentTitle;
    private String enquiryUrl;
    private String custMsisdn;
    private String amount;
    private String purposeCode;
    private String prId;
    private String insuranceId;
    private String sourceId;
    private String insuranceProductId;
    private String biometricConsent;

    public PaymentInitiationDto() {
    }

    protected PaymentInitiationDto(Parcel in) {
        paymentBy = in.readString();
        paymentMode = in.readString();
        paymentType = in.readString();
        paymentTitle = in.readString();
        enquiryUrl = in.readString();
        custMsisdn = in.readString();
        amount = in.readString();
        purposeCode = in.readString();
        prId = in.readString();
        insuranceId = in.readString();
        sourceId = in.readString();
        insuranceProductId = in.readString();
        biometricConsent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentBy);
        dest.writeString(paymentMode);
        dest.writeString(paymentType);
        dest.writeString(paymentTitle);
        dest.writeString(enquiryUrl);
        dest.writeString(custMsisdn);
        dest.writeString(amount);
        dest.writeString(purposeCode);
        dest.writeString(prId);
        dest.writeString(insuranceId);
        dest.writeString(sourceId);
        dest.writeString(insuranceProductId);
        dest.writeString(biometricConsent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentInitiationDto> CREATOR = new Creator<PaymentInitiationDto>() {
        @Override
        public PaymentInitiationDto createFromParcel(Parcel in) {
            return new PaymentInitiationDto(in);
        }

        @Override
        public PaymentInitiationDto[] newArray(int size) {
            return new PaymentInitiationDto[size];
        }
    };

    public String getPaymentBy() {
        return paymentBy;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public String getEnquiryUrl() {
        return enquiryUrl;
    }

    public String getCustMsisdn() {
        return custMsisdn;
    }

    public String getAmount() {
        return amount;
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public String getPrId() {
        return prId;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getInsuranceProductId() {
        return insuranceProductId;
    }

    public String getBiometricConsent() {
        return biometricConsent;
    }
}
