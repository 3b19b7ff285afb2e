package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

/**
 * The shop insurance payment result: the policy bought, its dates and premium, and the message the
 * result screen shows.
 */
public class ShopInsPaymentResponseDto extends CommonResponseDTO<ShopInsPaymentResponseDto.DataBean> {

    public static class DataBean implements Parcelable {
        public static final Creator<DataBean> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(23);

        @SerializedName("policyNumber")
        private String policyNumber;
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("status")
        private String status;
        @SerializedName("transactionId")
        private String transactionId;
        @SerializedName("premiumAmount")
        private String premiumAmount;
        @SerializedName("messageText")
        private String messageText;
        @SerializedName("messageArg")
        private String messageArg;

        public DataBean(Parcel parcel) {
            this.policyNumber = parcel.readString();
            this.startDate = parcel.readString();
            this.endDate = parcel.readString();
            this.status = parcel.readString();
            this.transactionId = parcel.readString();
            this.premiumAmount = parcel.readString();
            this.messageText = parcel.readString();
            this.messageArg = parcel.readString();
        }

        public final String policyNumber() {
            return this.policyNumber;
        }

        public final String startDate() {
            return this.startDate;
        }

        public final String endDate() {
            return this.endDate;
        }

        public final String status() {
            return this.status;
        }

        public final String transactionId() {
            return this.transactionId;
        }

        public final String premiumAmount() {
            return this.premiumAmount;
        }

        public final String messageText() {
            return this.messageText;
        }

        public final String messageArg() {
            return this.messageArg;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.policyNumber);
            parcel.writeString(this.startDate);
            parcel.writeString(this.endDate);
            parcel.writeString(this.status);
            parcel.writeString(this.transactionId);
            parcel.writeString(this.premiumAmount);
            parcel.writeString(this.messageText);
            parcel.writeString(this.messageArg);
        }

        @Override
        public final int describeContents() {
            return 0;
        }
    }
}
