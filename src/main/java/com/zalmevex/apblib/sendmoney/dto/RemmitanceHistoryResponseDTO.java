/*
 * Describes one row of remittance history, filled by Gson from JSON keys and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel visit the same
 * seventeen values in the same order, fifteen strings and then two flags. A change to one needs
 * the same change to the other.
 */
package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The remittance history; TxnRecord is one of its rows.
 */
public class RemmitanceHistoryResponseDTO {

public static class TxnRecord implements Parcelable {

	@SerializedName("ampTxnId")
	public String ampTxnId;

	@SerializedName("txnDateTime")
	public String txnDateTime;

	@SerializedName("txnType")
	public String txnType;

	@SerializedName("txnAmount")
	public String txnAmount;

	@SerializedName("txnCharge")
	public String txnCharge;

	/**
	 * Unlike the other string fields it is private, so outside code reads it only through
	 * getRetailerId.
	 */
	@SerializedName("retailerId")
	private String retailerId;

	@SerializedName("customerId")
	public String customerId;

	@SerializedName("beneAccNo")
	public String beneAccNo;

	@SerializedName("beneName")
	public String beneName;

	public String remark1 = "";

	public String remark2 = "";

	@SerializedName("userMessage")
	public String userMessage;

	@SerializedName("batchState")
	public String batchState;

	@SerializedName("rrn")
	public String rrn;

	@SerializedName("voltTxnId")
	public String voltTxnId;

	/**
	 * success and flagged also have no annotation, and each travels through the parcel as one
	 * byte, 1 or 0.
	 */
	public boolean success = false;

	public String getRetailerId() {
		return retailerId;
	}

	public boolean flagged = false;

	public TxnRecord(Parcel in) {
		ampTxnId = in.readString();
		txnDateTime = in.readString();
		txnType = in.readString();
		beneName = in.readString();
		customerId = in.readString();
		userMessage = in.readString();
		txnAmount = in.readString();
		batchState = in.readString();
		beneAccNo = in.readString();
		voltTxnId = in.readString();
		remark1 = in.readString();
		remark2 = in.readString();
		txnCharge = in.readString();
		rrn = in.readString();
		retailerId = in.readString();
		success = in.readByte() != 0;
		flagged = in.readByte() != 0;
	}

	/**
	 * Android looks up this static field to rebuild TxnRecord objects from a parcel.
	 */
	public static final Creator<TxnRecord> CREATOR = new DtoParcelCreator(9);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ampTxnId);
		out.writeString(txnDateTime);
		out.writeString(txnType);
		out.writeString(beneName);
		out.writeString(customerId);
		out.writeString(userMessage);
		out.writeString(txnAmount);
		out.writeString(batchState);
		out.writeString(beneAccNo);
		out.writeString(voltTxnId);
		out.writeString(remark1);
		out.writeString(remark2);
		out.writeString(txnCharge);
		out.writeString(rrn);
		out.writeString(retailerId);
		out.writeByte((byte) (success ? 1 : 0));
		out.writeByte((byte) (flagged ? 1 : 0));
	}
}
}
