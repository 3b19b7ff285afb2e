package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The names of the customer's relatives held by the bank, keyed by relation, which the APY profile
 * compares with the nominee name typed in.
 */
public class NomineeNameDto implements Parcelable {
	@SerializedName("FATHER")
	private String fatherName;
	@SerializedName("MOTHER")
	private String motherName;
	@SerializedName("BROTHER")
	private String brotherName;
	@SerializedName("SISTER")
	private String sisterName;
	@SerializedName("DAUGHTER")
	private String daughterName;
	@SerializedName("SON")
	private String sonName;

	public static final Creator<NomineeNameDto> CREATOR = new Creator<NomineeNameDto>() {
		@Override
		public NomineeNameDto createFromParcel(Parcel in) {
			return new NomineeNameDto(in);
		}

		@Override
		public NomineeNameDto[] newArray(int size) {
			return new NomineeNameDto[size];
		}
	};

	public NomineeNameDto() {
	}

	public NomineeNameDto(Parcel in) {
		fatherName = in.readString();
		motherName = in.readString();
		brotherName = in.readString();
		sisterName = in.readString();
		daughterName = in.readString();
		sonName = in.readString();
	}

	public String getFATHERName() {
		return fatherName;
	}

	public String getMOTHERName() {
		return motherName;
	}

	public String getBROTHERname() {
		return brotherName;
	}

	public String getSISTERName() {
		return sisterName;
	}

	public String getDAUGHTERNAME() {
		return daughterName;
	}

	public String getSONNAME() {
		return sonName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fatherName);
		dest.writeString(motherName);
		dest.writeString(brotherName);
		dest.writeString(sisterName);
		dest.writeString(daughterName);
		dest.writeString(sonName);
	}
}
