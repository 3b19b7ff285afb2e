package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What an insurance web page sends when it asks for a payment: the purpose and its reference, the
 * amount, the customer's mobile number and the URL that enquires the payment's status.
 */
public class VehiclePrIdDataDto implements Parcelable {
    public static final Creator<VehiclePrIdDataDto> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(27);

    @SerializedName("purposeCode")
    private String purposeCode;
    @SerializedName("purposeRefNumber")
    private String purposeRefNumber;
    @SerializedName("amount")
    private String amount;
    @SerializedName("customerMobileNumber")
    private String customerMobileNumber;
    @SerializedName("enquiryUrl")
    private String enquiryUrl;

    public VehiclePrIdDataDto(Parcel parcel) {
        this.purposeCode = parcel.readString();
        this.purposeRefNumber = parcel.readString();
        this.amount = parcel.readString();
        this.customerMobileNumber = parcel.readString();
        this.enquiryUrl = parcel.readString();
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public String getPurposeRefNumber() {
        return purposeRefNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getCustomerMobileNumber() {
        return customerMobileNumber;
    }

    public String getEnquiryUrl() {
        return enquiryUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(purposeCode);
        parcel.writeString(purposeRefNumber);
        parcel.writeString(amount);
        parcel.writeString(customerMobileNumber);
        parcel.writeString(enquiryUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
