package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The group personal accident partners and their plans, each listed with its price, cover and
 * features.
 */
public class GPAPartnerListPersponseDto extends CommonResponseDTO<GPAPartnerListPersponseDto.Data> {

    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(17);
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

    public static class RetailerRoleItem implements Parcelable {
        public static final Creator<RetailerRoleItem> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(18);
        @SerializedName("partnerId")
        private String partnerId;
        @SerializedName("title")
        private String title;
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("waitingPeriod")
        private String waitingPeriod;
        @SerializedName("price")
        private String price;
        @SerializedName("coverAmount")
        private String coverAmount;
        @SerializedName("membersCovered")
        private String membersCovered;
        @SerializedName("features")
        public List<String> features = new ArrayList<>();

        /**
         * Same order as writeToParcel.
         */
        public RetailerRoleItem(Parcel parcel) {
            this.partnerId = parcel.readString();
            this.title = parcel.readString();
            this.iconUrl = parcel.readString();
            this.waitingPeriod = parcel.readString();
            this.price = parcel.readString();
            this.coverAmount = parcel.readString();
            this.membersCovered = parcel.readString();
            this.features = parcel.createStringArrayList();
        }

        public String getPartnerId() {
            return this.partnerId;
        }

        public String getTitle() {
            return this.title;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getWaitingPeriod() {
            return this.waitingPeriod;
        }

        public String getPrice() {
            return this.price;
        }

        public String getCoverAmount() {
            return this.coverAmount;
        }

        public String getMembersCovered() {
            return this.membersCovered;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.partnerId);
            parcel.writeString(this.title);
            parcel.writeString(this.iconUrl);
            parcel.writeString(this.waitingPeriod);
            parcel.writeString(this.price);
            parcel.writeString(this.coverAmount);
            parcel.writeString(this.membersCovered);
            parcel.writeStringList(this.features);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
