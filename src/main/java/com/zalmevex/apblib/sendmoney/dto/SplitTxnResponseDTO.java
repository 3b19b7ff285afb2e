package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to splitting a remittance into parts; Txns is one part, with its amount, charge,
 * reference and status (0 success, 2 pending, 3 failed).
 */
public class SplitTxnResponseDTO {

	public static class Txns implements Parcelable {

		@SerializedName("txnAmount")
		public String txnAmount;

		@SerializedName("txnCharge")
		public String txnCharge;

		@SerializedName("refNum")
		public String refNum;

		@SerializedName("transactStatus")
		public int transactStatus;

		@SerializedName("tid")
		public String tid;

		public static final Creator<Txns> CREATOR = new DtoParcelCreator(12);

		public Txns(Parcel in) {
			txnAmount = in.readString();
			txnCharge = in.readString();
			refNum = in.readString();
			transactStatus = in.readInt();
			tid = in.readString();
		}

		public String getAmount() {
			return txnAmount;
		}

		public String getCharge() {
			return txnCharge;
		}

		public String getCharges() {
			return txnCharge;
		}

		/** refNum, the part's retrieval reference number, as the result screen reads it. */
		public String getRrn() {
			return refNum;
		}

		/** transactStatus, which the send-money screens read and set as status. */
		public int getStatus() {
			return transactStatus;
		}

		public void setStatus(int status) {
			transactStatus = status;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(txnAmount);
			out.writeString(txnCharge);
			out.writeString(refNum);
			out.writeInt(transactStatus);
			out.writeString(tid);
		}
	}
}
