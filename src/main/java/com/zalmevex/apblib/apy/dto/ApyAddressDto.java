package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A customer's address as the APY customer validation returns it (local or permanent), sent back
 * with the profile update.
 */
public class ApyAddressDto implements Parcelable {
	@SerializedName("line1")
	private String line1;
	@SerializedName("line2")
	private String line2;
	@SerializedName("line3")
	private String line3;
	@SerializedName("line4")
	private String line4;
	@SerializedName("city")
	private String city;
	@SerializedName("district")
	private String district;
	@SerializedName("state")
	private String state;
	@SerializedName("country")
	private String country;
	@SerializedName("zip")
	private String zip;

	public static final Creator<ApyAddressDto> CREATOR = new Creator<ApyAddressDto>() {
		@Override
		public ApyAddressDto createFromParcel(Parcel in) {
			return new ApyAddressDto(in);
		}

		@Override
		public ApyAddressDto[] newArray(int size) {
			return new ApyAddressDto[size];
		}
	};

	public ApyAddressDto() {
	}

	public ApyAddressDto(Parcel in) {
		line1 = in.readString();
		line2 = in.readString();
		line3 = in.readString();
		line4 = in.readString();
		city = in.readString();
		district = in.readString();
		state = in.readString();
		country = in.readString();
		zip = in.readString();
	}

	/**
	 * The address parts that are set, joined with ", ".
	 */
	public String getNotNullAddress() {
		StringBuilder builder = new StringBuilder();
		for (String part : new String[]{line1, line2, line3, line4, city, district, state, country, zip}) {
			if (!TextUtils.isEmpty(part) && !"null".equalsIgnoreCase(part.trim())) {
				if (builder.length() > 0) builder.append(", ");
				builder.append(part.trim());
			}
		}
		return builder.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(line1);
		dest.writeString(line2);
		dest.writeString(line3);
		dest.writeString(line4);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(state);
		dest.writeString(country);
		dest.writeString(zip);
	}
}
