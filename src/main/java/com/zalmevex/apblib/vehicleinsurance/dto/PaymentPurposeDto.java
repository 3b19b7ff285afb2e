/*
 * Carries payment-purpose fields that Gson serializes under their @SerializedName keys and that
 * also travel between Android components as a Parcel. The Parcel constructor and writeToParcel
 * handle the same ten values in the same order, so a new field must be added to both at the same
 * position.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public class PaymentPurposeDto extends GenericRequestDTO implements Parcelable {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PaymentPurposeDto> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(21);
    @SerializedName("number")
    private String number;
    @SerializedName("purposeCode")
    private String purposeCode;
    @SerializedName("purposeRefID")
    private String purposeRefId;
    @SerializedName("lobID")
    private String lobId;
    @SerializedName("lob")
    private Lob lob;
    @SerializedName("circleId")
    private String circleId;
    @SerializedName("enquiryUrl")
    private String enquiryUrl;
    @SerializedName("premiumAmt")
    private double premiumAmt;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("transType")
    private String transType;

    /**
     * Reads must follow writeToParcel's order exactly, because a mismatch shifts every later value
     * into the wrong field.
     */
    public PaymentPurposeDto(Parcel parcel) {
        number = parcel.readString();
        purposeCode = parcel.readString();
        purposeRefId = parcel.readString();
        lobId = parcel.readString();
        String lobName = parcel.readString();
        // The enum travels as its name: a null name gives a null lob, and an unknown name makes
        // valueOf throw IllegalArgumentException.
        lob = lobName == null ? null : Lob.valueOf(lobName);
        circleId = parcel.readString();
        enquiryUrl = parcel.readString();
        premiumAmt = parcel.readDouble();
        remarks = parcel.readString();
        transType = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(number);
        parcel.writeString(purposeCode);
        parcel.writeString(purposeRefId);
        parcel.writeString(lobId);
        // Writing null for a missing lob lets the reader's null check restore it.
        parcel.writeString(lob == null ? null : lob.name());
        parcel.writeString(circleId);
        parcel.writeString(enquiryUrl);
        parcel.writeDouble(premiumAmt);
        parcel.writeString(remarks);
        parcel.writeString(transType);
    }

    /**
     * A value of 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Has a single constant, insurance, with lobId -1, empty strings, wallet support on and IBM
     * support off.
     */
    public enum Lob {
        insurance("", -1, "", "", "", true, false);
        @SerializedName("customerType")
        String customerType;
        @SerializedName("lobId")
        int lobId;
        @SerializedName("serviceType")
        String serviceType;
        @SerializedName("transactionType")
        String transactionType;
        @SerializedName("rechargeType")
        String rechargeType;
        @SerializedName("isWalletSupported")
        boolean isWalletSupported;
        @SerializedName("isIBMSupported")
        boolean isIBMSupported;

        Lob(String customerType, int lobId, String serviceType, String transactionType,
                  String rechargeType, boolean isWalletSupported, boolean isIBMSupported) {
            this.customerType = customerType;
            this.lobId = lobId;
            this.serviceType = serviceType;
            this.transactionType = transactionType;
            this.rechargeType = rechargeType;
            this.isWalletSupported = isWalletSupported;
            this.isIBMSupported = isIBMSupported;
        }
    }
}
