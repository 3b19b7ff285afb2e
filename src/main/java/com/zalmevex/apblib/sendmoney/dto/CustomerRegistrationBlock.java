package com.zalmevex.apblib.sendmoney.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator;

/**
 * The remittance customer being registered, handed from the registration screen to the MPIN and
 * OTP screens as a Parcelable. writeToParcel and the Parcel constructor list the fields in the same
 * order.
 */
public class CustomerRegistrationBlock implements Parcelable {

	public String customerId;
	public String firstName;
	public String lastName;
	public String dob;
	public String address;
	public String pinCode;
	public String city;
	public String state;

	public static final Creator<CustomerRegistrationBlock> CREATOR = new DtoParcelCreator(6);

	public CustomerRegistrationBlock() {
	}

	public CustomerRegistrationBlock(Parcel in) {
		customerId = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		dob = in.readString();
		address = in.readString();
		pinCode = in.readString();
		city = in.readString();
		state = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(customerId);
		out.writeString(firstName);
		out.writeString(lastName);
		out.writeString(dob);
		out.writeString(address);
		out.writeString(pinCode);
		out.writeString(city);
		out.writeString(state);
	}
}
