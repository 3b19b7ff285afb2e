/*
 * Describes the response to a junk name check, where CommonResponseDTO wraps a Data payload whose
 * list pairs each key with an error message. Gson fills the list from the "junkValues" JSON array.
 * Both classes are Parcelable: Data writes the list with writeTypedList and rebuilds it with
 * JunkNameValues.CREATOR.
 */
package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApyJunkNameValidationResponseDto extends CommonResponseDTO<ApyJunkNameValidationResponseDto.Data> {
	public static class Data implements Parcelable {
		@SerializedName("junkValues")
		private ArrayList<JunkNameValues> junkNameValuesArrayList;
		
		public static final Creator<Data> CREATOR = new JunkValidationDataCreator();
		
		public ArrayList<JunkNameValues> getJunkNameValuesArrayList() {
			return junkNameValuesArrayList;
		}
		
		public void setJunkNameValuesArrayList(ArrayList<JunkNameValues> junkNameValuesArrayList) {
			this.junkNameValuesArrayList = junkNameValuesArrayList;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeTypedList(junkNameValuesArrayList);
		}
		
		public Data(Parcel in) {
			junkNameValuesArrayList=in.createTypedArrayList(JunkNameValues.CREATOR);
		}
	}
	
	public static class JunkNameValues implements Parcelable {
		@SerializedName("key")
		private String key;
		@SerializedName("errorMessage")
		private String errorMessage;
		
		public static final Creator<JunkNameValues> CREATOR = new JunkNameValuesCreator();
		
		/**
		 * Reads key before errorMessage, the same order writeToParcel writes them, so the two
		 * values are not swapped.
		 */
		public JunkNameValues(Parcel in) {
			key=in.readString();
			errorMessage=in.readString();
		}
		
		public String getErrorMessage() {
			return errorMessage;
		}
		
		public String getKey() {
			return key;
		}
		
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
		
		public void setKey(String key) {
			this.key = key;
		}
		
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(key);
			dest.writeString(errorMessage);
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
	}
}
