/*
 * Plain text form field that adds a reference value override and an input error message to Field.
 * Both are parcelled after the Field state.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldText extends Field {
	private String mErrorInputErrorMessage;
	private String mRefFieldValue;

	public static final Parcelable.Creator<FieldText> CREATOR = new Parcelable.Creator<FieldText>() {
		@Override
        public FieldText createFromParcel(final Parcel source) {
			return new FieldText(source);
		}

		@Override
        public FieldText[] newArray(final int size) {
			return new FieldText[size];
		}
	};

	public FieldText(final Parcel source) {
		super(source);
		this.mRefFieldValue = source.readString();
		this.mErrorInputErrorMessage = source.readString();
	}

	@Override
	public void clear() {

		// Resets only this class's two values. After this, getRefFieldValue falls back to the
		// field value.
		mRefFieldValue = null;
		mErrorInputErrorMessage = "";
	}

	public String getErrorMsg() {

		return mErrorInputErrorMessage != null ? mErrorInputErrorMessage.trim()
				: "";
	}

	public String getRefFieldValue() {
		return (mRefFieldValue == null) ? getValue() : mRefFieldValue;
	}

	public void setErrorMsg(String errorMsg) {
		mErrorInputErrorMessage = errorMsg;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public void setRefValue(String mCondFieldValue) {
		// mCondFieldValue must be non-null. It is stored trimmed, so "  ab " is kept as "ab".
		this.mRefFieldValue = mCondFieldValue;
		this.mRefFieldValue = this.mRefFieldValue.trim();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		// Written in the same order that the Parcel constructor reads them.
		dest.writeString(mRefFieldValue);
		dest.writeString(mErrorInputErrorMessage);
	}
}
