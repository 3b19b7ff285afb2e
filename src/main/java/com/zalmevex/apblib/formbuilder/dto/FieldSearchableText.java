/*
 * Form field backed by a searchable option list. It holds the lookup URL and parent id that Gson
 * reads, the SSANValues options and the selected one, and reference id and value overrides that
 * fall back to the field value while unset. setSSANDataList replaces the options and sorts them
 * only for SEARCHABLE_DROPDOWN inputs. The URL, reference value, reference id, option list and
 * selected option go into a Parcel after Field's own state, in that order.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

public class FieldSearchableText extends Field {

	public static Parcelable.Creator<FieldSearchableText> CREATOR = new Parcelable.Creator<FieldSearchableText>() {

		@Override
		public FieldSearchableText createFromParcel(Parcel source) {
			return new FieldSearchableText(source);
		}

		@Override
		public FieldSearchableText[] newArray(int size) {

			return new FieldSearchableText[size];
		}
	};
	@SerializedName("parentId")
	private String parentIdString = null; 
	

	@SerializedName("url")
	private String mUrl = null;
	private String mRefFieldValue;
	private String mRefFieldId;
	private ArrayList<SSANData.SSANValues> mSSANValueList;
	private String mErrorInputErrorMessage = "";
	private boolean isFocusRequired;

	private SSANData.SSANValues mSSanValueSelected;

	/**
	 * The read order must match writeToParcel exactly, because moving one read misaligns every
	 * later field.
	 */
	public FieldSearchableText(Parcel source) {
		super(source);
		this.mUrl = source.readString();
		this.mRefFieldValue = source.readString();
		this.mRefFieldId = source.readString();
		this.mSSANValueList = source.createTypedArrayList(SSANData.SSANValues.CREATOR);
		this.mSSanValueSelected = source.readParcelable(SSANData.SSANValues.class.getClassLoader());
	}

	@Override
	public void clear() {
		// Empties the option list in place, creating it first if it is null. It also drops the
		// selection, the reference value and both error messages.
		super.clear();
		getSSANDataList().clear();
		mSSanValueSelected = null;
		mRefFieldValue = null;
		setServerErrorMessage("");
		setErrorMsg("");
	}

	public String getErrorMsg() {
		return mErrorInputErrorMessage != null ? mErrorInputErrorMessage.trim() : "";
	}
	
	public String getParentIdString() {
        return parentIdString;
    }

	public String getRefFieldId() {
		// A null reference id means none was set, so the field's own value is returned instead.
		// getRefFieldValue follows the same rule.
		return (mRefFieldId == null) ? getValue() : mRefFieldId;
	}

	public String getRefFieldValue() {
		return (mRefFieldValue == null) ? getValue() : mRefFieldValue;
	}

	public ArrayList<SSANData.SSANValues> getSSANDataList() {
		if (mSSANValueList == null){
			mSSANValueList = new ArrayList<SSANData.SSANValues>();
		}			
		return mSSANValueList;
	}

	public SSANData.SSANValues getSSANDataSelected() {
		return mSSanValueSelected;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean isFocusRequired() {
		return isFocusRequired;
	}

	public void setErrorMsg(String errorMsg) {
		mErrorInputErrorMessage = errorMsg;
	}

	public void setFocusRequired(boolean isFocusRequired) {
		this.isFocusRequired = isFocusRequired;
	}

	public void setParentIdString(String formId) {
        this.parentIdString = formId;
        
    }
	
	public void setRefFieldId(String value) {
		// A null value stays null, and other values are stored trimmed, e.g. " 42 " becomes "42".
		this.mRefFieldId = (value != null) ? value.trim() : value;
	}

	public void setRefValue(String value) {
		// value must be non-null because it is trimmed without a check.
		this.mRefFieldValue = value.trim();	
	}
	
	public void setSSANDataList(ArrayList<SSANData.SSANValues> valuesList) {
		// Because clear() runs first, setting a new list also drops the current selection and the
		// error messages.
		clear();
		// valuesList must be non-null. Its elements are copied in, and the caller's list itself is
		// not kept.
		getSSANDataList().addAll(valuesList);
		if(getInputType() ==  FormConstants.TYPE.SEARCHABLE_DROPDOWN)
			sortDataList();
	}

	public void setSSANDataSelect(SSANData.SSANValues mSSANValue) {
		mSSanValueSelected =  mSSANValue ;
	}
	
	public void sortDataList() {
		// Sorts in place, so mSSANValueList must already exist, which setSSANDataList guarantees.
		Collections.sort(mSSANValueList, new SSANValuesLabelComparator());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mUrl);
		dest.writeString(mRefFieldValue);
		dest.writeString(mRefFieldId);
		dest.writeTypedList(mSSANValueList);
		dest.writeParcelable(mSSanValueSelected, flags);
	}
}
