package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator;

import java.util.ArrayList;

/**
 * What the send-money screens hand each other as the "sendMoneyBlock" argument: the customer, the
 * beneficiary, the amount and its charges, and the split transactions with their states.
 */
public class SendMoneyBlock implements Parcelable {

	public String customerId;
	public String customerMobile;
	public String feSessionId;
	public String txnType;
	public String amount;
	public String charges;
	public String baseAmount;
	public String baseCharges;
	public String totalTxnCharge;
	/** Empty unless the amount was split; then the number of transactions. */
	public String splitCount = "";
	public String status;
	public Boolean pinSkipped;
	public boolean isImps;
	public AddBeneficiaryBlock beneficiary;
	public FetchBeneResponseDTO.BeneData beneData;
	public ArrayList<SplitTxnResponseDTO.Txns> txns = new ArrayList<>();

	public static final Creator<SendMoneyBlock> CREATOR = new DtoParcelCreator(11);

	public SendMoneyBlock() {
	}

	/**
	 * Reads back in exactly the order writeToParcel writes.
	 */
	public SendMoneyBlock(Parcel in) {
		customerId = in.readString();
		customerMobile = in.readString();
		feSessionId = in.readString();
		txnType = in.readString();
		amount = in.readString();
		charges = in.readString();
		baseAmount = in.readString();
		baseCharges = in.readString();
		totalTxnCharge = in.readString();
		splitCount = in.readString();
		status = in.readString();
		pinSkipped = (Boolean) in.readValue(Boolean.class.getClassLoader());
		isImps = in.readByte() != 0;
		beneficiary = in.readParcelable(AddBeneficiaryBlock.class.getClassLoader());
		beneData = in.readParcelable(FetchBeneResponseDTO.BeneData.class.getClassLoader());
		txns = in.createTypedArrayList(SplitTxnResponseDTO.Txns.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(customerId);
		out.writeString(customerMobile);
		out.writeString(feSessionId);
		out.writeString(txnType);
		out.writeString(amount);
		out.writeString(charges);
		out.writeString(baseAmount);
		out.writeString(baseCharges);
		out.writeString(totalTxnCharge);
		out.writeString(splitCount);
		out.writeString(status);
		out.writeValue(pinSkipped);
		out.writeByte((byte) (isImps ? 1 : 0));
		out.writeParcelable(beneficiary, flags);
		out.writeParcelable(beneData, flags);
		out.writeTypedList(txns);
	}

	/** The split transactions, under the names the summary, OTP and list screens read them by. */
	public ArrayList<SplitTxnResponseDTO.Txns> getTransactions() {
		return txns;
	}

	public ArrayList<SplitTxnResponseDTO.Txns> getTxnList() {
		return txns;
	}

	public void setTxnList(ArrayList<SplitTxnResponseDTO.Txns> txnList) {
		txns = txnList;
	}

	/** The beneficiary, as the OTP screen reads it. */
	public AddBeneficiaryBlock getReference() {
		return beneficiary;
	}
}
