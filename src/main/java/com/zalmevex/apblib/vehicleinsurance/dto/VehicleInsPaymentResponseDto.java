package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The vehicle insurance payment result, as the server returns it.
 */
public class VehicleInsPaymentResponseDto extends CommonResponseDTO<VehicleInsPaymentResponseDto.DataBean> {
    /**
     * Data part of a payment response. Gson fills it from JSON, and it moves between components as a
     * Parcelable.
     */
    public static class DataBean implements Parcelable {

        public static final Creator<DataBean>
                CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(25);
        @SerializedName("prId")
        private String prId;
        @SerializedName("type")
        private String type;
        /**
         * The key is spelled "puporseCode" as the JSON carries it. Matching it to the field name would
         * leave purposeCode null after parsing.
         */
        @SerializedName("puporseCode")
        private String purposeCode;
        @SerializedName("purposeRefNo")
        private String purposeRefNo;
        /**
         * totalAmount and status are ints. A fractional JSON value such as 12.5 makes Gson fail to
         * parse.
         */
        @SerializedName("totalAmount")
        private int totalAmount;
        @SerializedName("txnMessage")
        private String txnMessage;
        @SerializedName("status")
        private int status;
        @SerializedName("narration")
        private String narration;
        @SerializedName("customerNumber")
        private String customerNumber;
        @SerializedName("billerName")
        private String billerName;
        @SerializedName("transactionStatusDetails")
        private List<Object> transactionStatusDetails;

        /**
         * Must mirror writeToParcel: four strings, an int, a string, an int, then three strings.
         */
        public DataBean(Parcel parcel) {
            this.prId = parcel.readString();
            this.type = parcel.readString();
            this.purposeCode = parcel.readString();
            this.purposeRefNo = parcel.readString();
            this.totalAmount = parcel.readInt();
            this.txnMessage = parcel.readString();
            this.status = parcel.readInt();
            this.narration = parcel.readString();
            this.customerNumber = parcel.readString();
            this.billerName = parcel.readString();
        }

        public final String getNarration() {
            return this.narration;
        }

        public final String getPrIdValue() {
            return this.prId;
        }

        public final String getPurposeCode() {
            return this.purposeCode;
        }

        public final String getPurposeRefNo() {
            return this.purposeRefNo;
        }

        public final int getStatus() {
            return this.status;
        }

        public final String getTxnMessage() {
            return this.txnMessage;
        }

        public final String getCustomerNumber() {
            return this.customerNumber;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.prId);
            parcel.writeString(this.type);
            parcel.writeString(this.purposeCode);
            parcel.writeString(this.purposeRefNo);
            parcel.writeInt(this.totalAmount);
            parcel.writeString(this.txnMessage);
            parcel.writeInt(this.status);
            parcel.writeString(this.narration);
            parcel.writeString(this.customerNumber);
            parcel.writeString(this.billerName);
        }

        @Override
        public final int describeContents() {
            return 0;
        }
    }
}
