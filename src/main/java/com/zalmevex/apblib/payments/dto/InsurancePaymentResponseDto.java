package com.zalmevex.apblib.payments.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import creators.NomineeParcelCreatorFactory;

public class InsurancePaymentResponseDto {

    public static class DataBean implements Parcelable {

        @SerializedName(value = "transactionId")
        private String transactionId;
        @SerializedName(value = "partnerRefNo")
        private String partnerRefNo;
        @SerializedName(value = "requestTimestamp")
        private String requestTimestamp;
        @SerializedName(value = "formattedTimestamp")
        private String formattedTimestamp;
        @SerializedName(value = "totalTxnAmount")
        private double totalTxnAmount;
        @SerializedName(value = "charges")
        private int charges;
        @SerializedName(value = "customerNumber")
        private String customerNumber;
        @SerializedName(value = "enquiryUrl")
        private String enquiryUrl;
        @SerializedName(value = "purposeCode")
        private String purposeCode;
        @SerializedName(value = "balance")
        private BalanceBean balance;

        public static final Creator<DataBean> CREATOR = new NomineeParcelCreatorFactory(25);

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(transactionId);
            dest.writeString(partnerRefNo);
            dest.writeString(requestTimestamp);
            dest.writeString(formattedTimestamp);
            dest.writeDouble(totalTxnAmount);
            dest.writeInt(charges);
            dest.writeString(customerNumber);
            dest.writeString(this.enquiryUrl);
            dest.writeString(purposeCode);
            // Written last, so it is read last, with BalanceBean's class loader to locate its creator.
            dest.writeParcelable(balance, flags);
        }


        /**
         * Reads fields in the same order writeToParcel wrote them: six strings around one double and
         * one int, then balance.
         */
        public DataBean(Parcel parcel) {
            transactionId = parcel.readString();
            partnerRefNo = parcel.readString();
            requestTimestamp = parcel.readString();
            formattedTimestamp = parcel.readString();
            totalTxnAmount = parcel.readDouble();
            charges = parcel.readInt();
            customerNumber = parcel.readString();
            enquiryUrl = parcel.readString();
            purposeCode = parcel.readString();
            balance = parcel.readParcelable(BalanceBean.class.getClassLoader());
        }


        public final String getPartnerRefNo() {
            return partnerRefNo;
        }

        public final String getPurposeCode() {
            return purposeCode;
        }

        public final String getRequestTimestamp() {
            return requestTimestamp;
        }

        public final double getTotalTxnAmount() {
            return totalTxnAmount;
        }

        public final String getTransactionId() {
            return transactionId;
        }

        /**
         * The three balances travel as plain ints, written and read in the same fixed order.
         */
        public static class BalanceBean implements Parcelable {

            public static final Creator<BalanceBean> CREATOR = new BalanceBeanCreator();
            public final int availableBalance;
            public final int currentBalance;
            public final int pendingBalance;

            public BalanceBean(Parcel parcel) {
                availableBalance = parcel.readInt();
                currentBalance = parcel.readInt();
                pendingBalance = parcel.readInt();
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(availableBalance);
                dest.writeInt(currentBalance);
                dest.writeInt(pendingBalance);
            }

        }
    }
}
