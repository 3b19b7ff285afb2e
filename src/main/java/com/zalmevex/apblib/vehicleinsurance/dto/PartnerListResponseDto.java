package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The insurance products a retailer's role may sell, shown as the partner dashboard.
 */
public class PartnerListResponseDto extends CommonResponseDTO<PartnerListResponseDto.Data> {

    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(19);
        @SerializedName("retailerRole")
        public List<RetailerRoleItem> retailerRole;

        public Data(Parcel parcel) {
            this.retailerRole = parcel.createTypedArrayList(RetailerRoleItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeTypedList(this.retailerRole);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One product: isEnabled "YES" opens its page, anything else shows message.
     */
    public static class RetailerRoleItem implements Parcelable {
        public static final Creator<RetailerRoleItem> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(20);
        @SerializedName("title")
        private String title;
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("productCode")
        private String productCode;
        @SerializedName("isEnabled")
        private String isEnabled;
        @SerializedName("message")
        private String message;

        /**
         * Same order as writeToParcel.
         */
        public RetailerRoleItem(Parcel parcel) {
            this.title = parcel.readString();
            this.iconUrl = parcel.readString();
            this.productCode = parcel.readString();
            this.isEnabled = parcel.readString();
            this.message = parcel.readString();
        }

        public String getTitle() {
            return this.title;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getProductCode() {
            return this.productCode;
        }

        public String getIsEnabled() {
            return this.isEnabled;
        }

        public String getMessage() {
            return this.message;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.title);
            parcel.writeString(this.iconUrl);
            parcel.writeString(this.productCode);
            parcel.writeString(this.isEnabled);
            parcel.writeString(this.message);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
