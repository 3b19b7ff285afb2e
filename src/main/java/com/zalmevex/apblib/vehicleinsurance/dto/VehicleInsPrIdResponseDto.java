package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payment request id (PR id) generated for a vehicle insurance payment.
 */
public class VehicleInsPrIdResponseDto extends CommonResponseDTO<VehicleInsPrIdResponseDto.DataBean> {
    /**
     * Data of the payment request id response. Only pmntReqId is exposed through a getter.
     */
    public static class DataBean implements Parcelable {

        public static final Creator<DataBean>
                CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(26);
        @SerializedName("customer")
        private VehicleInsCustomerBase customer;
        @SerializedName("amount")
        private double amount;
        @SerializedName("pmntReqId")
        private String pmntReqId;
        @SerializedName("purposeCode")
        private String purposeCode;
        @SerializedName("paymentOptions")
        private List<Object> paymentOptions;

        /**
         * Same order as writeToParcel: two strings, two doubles, one int.
         */
        public DataBean(Parcel parcel) {
            this.pmntReqId = parcel.readString();
            this.purposeCode = parcel.readString();
            this.amount = parcel.readDouble();
            this.totalAmount = parcel.readDouble();
            this.charges = parcel.readInt();
        }

        /**
         * These fields have no initializers, so declaring them after the constructor changes nothing.
         */
        @SerializedName("totalAmount")
        private double totalAmount;
        @SerializedName("charges")
        private int charges;

        public final String getPmntReqId() {
            return this.pmntReqId;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.pmntReqId);
            parcel.writeString(this.purposeCode);
            parcel.writeDouble(this.amount);
            parcel.writeDouble(this.totalAmount);
            parcel.writeInt(this.charges);
        }

        @Override
        public final int describeContents() {
            return 0;
        }
    }
}
