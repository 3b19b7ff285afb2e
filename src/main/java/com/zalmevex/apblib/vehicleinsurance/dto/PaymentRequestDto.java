package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

import app.config.MerchantOptions;

/**
 * Body of the vehicle insurance payment: the payment request id the PR-ID step returned, the
 * retailer's number and the mPIN that authorises the debit.
 */
public class PaymentRequestDto extends GenericRequestDTO implements Parcelable {

    public static final Creator<PaymentRequestDto> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(22);
    static final String CHANNEL = "RAPP";
    @SerializedName("pmntReqId")
    private String pmntReqId;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("mPIN")
    private String mPin;

    public PaymentRequestDto() {
    }

    /**
     * Same order as writeToParcel.
     */
    public PaymentRequestDto(Parcel parcel) {
        this.pmntReqId = parcel.readString();
        this.mobileNo = parcel.readString();
        this.mPin = parcel.readString();
    }

    /** The request is sent with the app's version. */
    public void init() {
        setVer(MerchantOptions.versionName);
    }

    /** English, the language id the other requests send by default. */
    public void setDefaults() {
        setLangId("001");
    }

    public void setChannel() {
        setChannel(CHANNEL);
    }

    public void setPmntReqId(String pmntReqId) {
        this.pmntReqId = pmntReqId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMPin(String mPin) {
        this.mPin = mPin;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pmntReqId);
        parcel.writeString(this.mobileNo);
        parcel.writeString(this.mPin);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
