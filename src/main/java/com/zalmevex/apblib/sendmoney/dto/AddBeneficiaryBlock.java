/*
 * Carries one beneficiary's details through the send-money screens and across Android components
 * as a Parcelable. Parcel data is positional, so writeToParcel and the Parcel constructor must
 * visit the fields in the same order. A field added to one must be added to the other at the same
 * place. The accessors only return stored fields under several names, except isAirtelPaymentsBank,
 * which tests two of them.
 */
package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator;

import java.util.ArrayList;

public class AddBeneficiaryBlock implements Parcelable {

	public String beneficiaryId;
	public String beneficiaryName;
	public String accountNumber;
	public String mobileNumber;
	public String customerId;
	public String beneficiaryType;
	public String ifscCode;
	public String bankName;
	public String status;
	/**
	 * Both counters start at 0 and, like every field here, are public, so callers change them
	 * directly.
	 */
	public int retryCount = 0;
	public int attemptCount = 0;
	public boolean verified = false;
	public boolean active = false;
	public ArrayList transactions;
	public String remark;
	public String createdDate;
	public String updatedDate;
	public String errorMessage;
	public String beneficiaryToken;
	public String feSessionId;
	public String beneNameFromAPI;

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Creator<AddBeneficiaryBlock> CREATOR = new DtoParcelCreator(4);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(beneficiaryId);
		out.writeString(beneficiaryName);
		out.writeString(accountNumber);
		out.writeString(mobileNumber);
		out.writeString(customerId);
		out.writeString(beneficiaryType);
		out.writeString(ifscCode);
		out.writeString(bankName);
		out.writeString(status);
		out.writeInt(retryCount);
		out.writeInt(attemptCount);
		// Each flag goes out as one byte, 1 for true and 0 for false; the constructor reads any
		// non-zero byte back as true.
		out.writeByte((byte) (verified ? 1 : 0));
		out.writeByte((byte) (active ? 1 : 0));
		// writeList writes the list's size and then each element, and also accepts a null list.
		out.writeList(transactions);
		out.writeString(remark);
		out.writeString(createdDate);
		out.writeString(updatedDate);
		out.writeString(errorMessage);
		out.writeString(beneficiaryToken);
		out.writeString(feSessionId);
		out.writeString(beneNameFromAPI);
	}

	public AddBeneficiaryBlock(Parcel in) {
		beneficiaryId = in.readString();
		beneficiaryName = in.readString();
		accountNumber = in.readString();
		mobileNumber = in.readString();
		customerId = in.readString();
		beneficiaryType = in.readString();
		ifscCode = in.readString();
		bankName = in.readString();
		status = in.readString();
		retryCount = in.readInt();
		attemptCount = in.readInt();
		verified = in.readByte() != 0;
		active = in.readByte() != 0;
		// readList fills the given list, so it must exist first
		transactions = new ArrayList();
		// The class loader given here is used to load the classes of the list's elements while
		// they are read.
		in.readList(transactions, SplitTxnResponseDTO.Txns.class.getClassLoader());
		remark = in.readString();
		createdDate = in.readString();
		updatedDate = in.readString();
		errorMessage = in.readString();
		beneficiaryToken = in.readString();
		feSessionId = in.readString();
		beneNameFromAPI = in.readString();
	}

	/**
	 * Leaves strings and transactions null, both counts 0 and both flags false, for callers that
	 * fill the fields themselves.
	 */
	public AddBeneficiaryBlock() {
	}

	/*
	 * The fields under the names the send-money screens read them by: as getters, and bankName(),
	 * ifscCode() and accountNumber() as plain calls. reference1, the account the money goes to, is
	 * the account number.
	 */
	public String getBankName() {
		return bankName;
	}

	public String bankName() {
		return bankName;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public String ifscCode() {
		return ifscCode;
	}

	public String getIfsc() {
		return ifscCode;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String accountNumber() {
		return accountNumber;
	}

	public String getReference1() {
		return accountNumber;
	}

	public String getName() {
		return beneficiaryName;
	}

	public String getBeneName() {
		return beneficiaryName;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getMobile() {
		return mobileNumber;
	}

	public String getBeneToken() {
		return beneficiaryToken;
	}

	public boolean isAirtelPaymentsBank() {
		// Both values are upper-cased first, so the substring checks ignore case, and both checks
		// must match to return true. A null ifscCode or bankName throws NullPointerException on
		// toUpperCase, which is caught and answered with false.
		try {
			String ifsc = ifscCode.toUpperCase();
			String bank = bankName.toUpperCase();
			return ifsc.contains("AIRP") && bank.contains("AIRTEL");

		} catch (NullPointerException ex) {
			return false;
		}
	}
}
