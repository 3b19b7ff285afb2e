package com.zalmevex.apblib.dbt.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.TypedDtoCreator;

import com.google.gson.annotations.SerializedName;

public class GetBankListDBTResponseDTO {

    public static class BankItem implements Parcelable {
        public static final Parcelable.Creator<BankItem> CREATOR = (Parcelable.Creator) new TypedDtoCreator(15);
        @SerializedName("bankName")
        private String bankName;
        @SerializedName("iin")
        private String iin;

        public BankItem(String bankName, String iin) {
            this.bankName = bankName;
            this.iin = iin;
        }

        public final String getBankName() {
            return this.bankName;
        }

        public final String getIin() {
            return this.iin;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Fields are written in the same order the Parcel constructor reads them back, so both
            // methods must change together or bankName and iin would swap.
            parcel.writeString(this.bankName);
            parcel.writeString(this.iin);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Null strings survive the round trip, since Parcel writes and reads null strings as null.
         */
        public BankItem(Parcel parcel) {
            this.bankName = parcel.readString();
            this.iin = parcel.readString();
        }
    }
}
